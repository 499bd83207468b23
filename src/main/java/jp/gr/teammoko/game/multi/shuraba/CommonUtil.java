/*
 * Holds the game's fixed web addresses, a table mapping single-play experience points to a level,
 * a status title and the next level's threshold, and helpers that download small XML feeds.
 * getLevel, getStatus and getNextExp each call getLevelMessage with mode 1, 2 or 3 and turn a null
 * result into a default. getXMLContents and getXMLBanner both fetch through getXMLFromHttp, which
 * reads the whole HTTP body into memory before the connection is closed, then parse it with
 * DOCTYPE declarations refused. getXMLBanner picks one banner entry at random among those whose
 * name is not this app's package name.
 */
package jp.gr.teammoko.game.multi.shuraba;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ユーティリティクラス
 */
public class CommonUtil {

    /**
     * アプリケーションURLの取得
     */
    public static String getMyAppUrl() {
        // Fixed string; these four getters take no input and compute nothing at run time.
        return "https://studio.example/app/android.html";
    }

    /**
     * プライバシーポリシーURLの取得
     */
    public static String getMyPrivacyUrl() {
        return "https://studio.example/app/privacypolicy.html";
    }

    /**
     * お知らせURLの取得
     */
    public static String getMyNew() {
        return "https://assets.example/flgs/android_new.xml";
    }

    /**
     * バナーURLの取得
     */
    public static String getMyAdvertisement() {
        return "https://assets.example/flgs/android_private_banner.xml";
    }

    /**
     * レベル取得
     *
     * @param singleExp 単体経験値
     * @return レベル
     */
    public static int getLevel(int singleExp) {
        // Mode 1 yields a decimal string from "1" to "30", parsed here. Example: 250 points falls
        // in the band from 200 up to 300 and gives 4. The fallback of 1 is used only if the lookup
        // returns null.
        String sLevel = getLevelMessage(singleExp, 1, 0);

        int level;
        if (sLevel != null) {
            level = Integer.parseInt(sLevel);
        } else {
            level = 1;
        }
        return level;
    }

    /**
     * レベルステータス取得
     *
     * @param singleExp 単体経験値
     * @return ステータス文字列
     */
    public static String getStatus(int singleExp, int playerCount) {
        // playerCount only matters from level 21 upward, where 1 and 2 select different titles and
        // any other count gives " --- "; below that it is ignored.
        String sStatus = getLevelMessage(singleExp, 2, playerCount);

        String status;
        if (sStatus != null) {
            status = sStatus;
        } else {
            status = "";
        }
        return status;
    }

    /**
     * 次レベル経験値取得
     *
     * @param singleExp 単体経験値
     * @return 次レベル経験値文字列
     */
    public static String getNextExp(int singleExp) {
        // Returned as a string so the top band can show " --- " instead of a number. Example: 250
        // points gives "300".
        String sNextExp = getLevelMessage(singleExp, 3, 0);

        String nextExp;
        if (sNextExp != null) {
            nextExp = sNextExp;
        } else {
            nextExp = "";
        }
        return nextExp;
    }

    /**
     * レベルのメッセージ取得
     *
     * @param singleExp 単体経験値
     * @param mode      1=level, 2=status 3=nextExp
     * @return メッセージ
     */
    private static String getLevelMessage(int singleExp, int mode, int playerCount) {
        // Stays null only when mode is not 1, 2 or 3, because every int, negatives included, falls
        // into exactly one band.
        String message = null;
        // Bands include their lower bound and exclude their upper bound: 49 is level 1 and 50 is
        // level 2. Negative experience also lands here as level 1. Band widths grow from 50 points
        // at the bottom to 5000 points per level from level 15 on.
        if (singleExp < 50) {
            if (mode == 1) {
                message = "1";
            } else if (mode == 2) {
                message = "弟が大好きな姉";
            } else if (mode == 3) {
                message = "50";
            }
        } else if (singleExp >= 50 && singleExp < 100) {
            if (mode == 1) {
                message = "2";
            } else if (mode == 2) {
                message = "弟が大好きな姉";
            } else if (mode == 3) {
                message = "100";
            }
        } else if (singleExp >= 100 && singleExp < 200) {
            if (mode == 1) {
                message = "3";
            } else if (mode == 2) {
                message = "ツンツンな妹";
            } else if (mode == 3) {
                message = "200";
            }
        } else if (singleExp >= 200 && singleExp < 300) {
            if (mode == 1) {
                message = "4";
            } else if (mode == 2) {
                message = "ツンツンな妹";
            } else if (mode == 3) {
                message = "300";
            }
        } else if (singleExp >= 300 && singleExp < 500) {
            if (mode == 1) {
                message = "5";
            } else if (mode == 2) {
                message = "ツンツンな妹";
            } else if (mode == 3) {
                message = "500";
            }
        } else if (singleExp >= 500 && singleExp < 800) {
            if (mode == 1) {
                message = "6";
            } else if (mode == 2) {
                message = "姉妹のいる日常";
            } else if (mode == 3) {
                message = "800";
            }
        } else if (singleExp >= 800 && singleExp < 1300) {
            if (mode == 1) {
                message = "7";
            } else if (mode == 2) {
                message = "姉妹のいる日常";
            } else if (mode == 3) {
                message = "1300";
            }
        } else if (singleExp >= 1300 && singleExp < 2000) {
            if (mode == 1) {
                message = "8";
            } else if (mode == 2) {
                message = "姉妹のいる日常";
            } else if (mode == 3) {
                message = "2000";
            }
        } else if (singleExp >= 2000 && singleExp < 3000) {
            if (mode == 1) {
                message = "9";
            } else if (mode == 2) {
                message = "ツンデレとヤンデレ";
            } else if (mode == 3) {
                message = "3000";
            }
        } else if (singleExp >= 3000 && singleExp < 5000) {
            if (mode == 1) {
                message = "10";
            } else if (mode == 2) {
                message = "ツンデレとヤンデレ";
            } else if (mode == 3) {
                message = "5000";
            }
        } else if (singleExp >= 5000 && singleExp < 7000) {
            if (mode == 1) {
                message = "11";
            } else if (mode == 2) {
                message = "ツンデレとヤンデレ";
            } else if (mode == 3) {
                message = "7000";
            }
        } else if (singleExp >= 7000 && singleExp < 9000) {
            if (mode == 1) {
                message = "12";
            } else if (mode == 2) {
                message = "それぞれの悩み";
            } else if (mode == 3) {
                message = "9000";
            }
        } else if (singleExp >= 9000 && singleExp < 11000) {
            if (mode == 1) {
                message = "13";
            } else if (mode == 2) {
                message = "それぞれの悩み";
            } else if (mode == 3) {
                message = "11000";
            }
        } else if (singleExp >= 11000 && singleExp < 15000) {
            if (mode == 1) {
                message = "14";
            } else if (mode == 2) {
                message = "それぞれの悩み";
            } else if (mode == 3) {
                message = "15000";
            }
        } else if (singleExp >= 15000 && singleExp < 20000) {
            if (mode == 1) {
                message = "15";
            } else if (mode == 2) {
                message = "妹の友人";
            } else if (mode == 3) {
                message = "20000";
            }
        } else if (singleExp >= 20000 && singleExp < 25000) {
            if (mode == 1) {
                message = "16";
            } else if (mode == 2) {
                message = "妹の友人";
            } else if (mode == 3) {
                message = "25000";
            }
        } else if (singleExp >= 25000 && singleExp < 30000) {
            if (mode == 1) {
                message = "17";
            } else if (mode == 2) {
                message = "妹の友人";
            } else if (mode == 3) {
                message = "30000";
            }
        } else if (singleExp >= 30000 && singleExp < 35000) {
            if (mode == 1) {
                message = "18";
            } else if (mode == 2) {
                message = "3人の距離感";
            } else if (mode == 3) {
                message = "35000";
            }
        } else if (singleExp >= 35000 && singleExp < 40000) {
            if (mode == 1) {
                message = "19";
            } else if (mode == 2) {
                message = "3人の距離感";
            } else if (mode == 3) {
                message = "40000";
            }
        } else if (singleExp >= 40000 && singleExp < 45000) {
            if (mode == 1) {
                message = "20";
            } else if (mode == 2) {
                message = "3人の距離感";
            } else if (mode == 3) {
                message = "45000";
            }
        } else if (singleExp >= 45000 && singleExp < 50000) {
            if (mode == 1) {
                message = "21";
            } else if (mode == 2) {
                if (playerCount == 1) {
                    message = "排除";
                } else if (playerCount == 2) {
                    message = "これは私の戦い";
                } else {
                    message = " --- ";
                }
            } else if (mode == 3) {
                message = "50000";
            }
        } else if (singleExp >= 50000 && singleExp < 55000) {
            if (mode == 1) {
                message = "22";
            } else if (mode == 2) {
                if (playerCount == 1) {
                    message = "排除";
                } else if (playerCount == 2) {
                    message = "これは私の戦い";
                } else {
                    message = " --- ";
                }
            } else if (mode == 3) {
                message = "55000";
            }
        } else if (singleExp >= 55000 && singleExp < 60000) {
            if (mode == 1) {
                message = "23";
            } else if (mode == 2) {
                if (playerCount == 1) {
                    message = "排除";
                } else if (playerCount == 2) {
                    message = "これは私の戦い";
                } else {
                    message = " --- ";
                }
            } else if (mode == 3) {
                message = "60000";
            }
        } else if (singleExp >= 60000 && singleExp < 65000) {
            if (mode == 1) {
                message = "24";
            } else if (mode == 2) {
                if (playerCount == 1) {
                    message = "妹の変化といつもの姉";
                } else if (playerCount == 2) {
                    message = "変わる妹と姉の行方";
                } else {
                    message = " --- ";
                }
            } else if (mode == 3) {
                message = "65000";
            }
        } else if (singleExp >= 65000 && singleExp < 70000) {
            if (mode == 1) {
                message = "25";
            } else if (mode == 2) {
                if (playerCount == 1) {
                    message = "妹の変化といつもの姉";
                } else if (playerCount == 2) {
                    message = "変わる妹と姉の行方";
                } else {
                    message = " --- ";
                }
            } else if (mode == 3) {
                message = "70000";
            }
        } else if (singleExp >= 70000 && singleExp < 75000) {
            if (mode == 1) {
                message = "26";
            } else if (mode == 2) {
                if (playerCount == 1) {
                    message = "妹の変化といつもの姉";
                } else if (playerCount == 2) {
                    message = "変わる妹と姉の行方";
                } else {
                    message = " --- ";
                }
            } else if (mode == 3) {
                message = "75000";
            }
        } else if (singleExp >= 75000 && singleExp < 80000) {
            if (mode == 1) {
                message = "27";
            } else if (mode == 2) {
                if (playerCount == 1) {
                    message = "排除Ⅱ";
                } else if (playerCount == 2) {
                    message = "ブラコンの復活";
                } else {
                    message = " --- ";
                }
            } else if (mode == 3) {
                message = "80000";
            }
        } else if (singleExp >= 80000 && singleExp < 85000) {
            if (mode == 1) {
                message = "28";
            } else if (mode == 2) {
                if (playerCount == 1) {
                    message = "排除Ⅱ";
                } else if (playerCount == 2) {
                    message = "ブラコンの復活";
                } else {
                    message = " --- ";
                }
            } else if (mode == 3) {
                message = "85000";
            }
        } else if (singleExp >= 85000 && singleExp < 90000) {
            if (mode == 1) {
                message = "29";
            } else if (mode == 2) {
                if (playerCount == 1) {
                    message = "排除Ⅱ";
                } else if (playerCount == 2) {
                    message = "ブラコンの復活";
                } else {
                    message = " --- ";
                }
            } else if (mode == 3) {
                message = "90000";
            }
        } else if (singleExp >= 90000) {
            if (mode == 1) {
                message = "30";
            } else if (mode == 2) {
                if (playerCount == 1) {
                    message = "全員の幸せ";
                } else if (playerCount == 2) {
                    message = "新しい日常";
                } else {
                    message = " --- ";
                }
            } else if (mode == 3) {
                message = " --- ";
            }
        }
        return message;
    }

    /**
     * XMLデータの取得
     *
     * @param myNew XMLファイルのURL
     * @return XMLファイルの内容
     * @throws Exception
     */
    public static String getXMLContents(String myNew) throws Exception {
        // The body is already fully in memory when parsing starts; a network error or a non-200
        // status surfaces here as an exception.
        InputStream xmlIs = getXMLFromHttp(myNew);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // 外部エンティティを読み込まないようDOCTYPE宣言を拒否する
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // 未対応のパーサではそのまま続行する
        }
        DocumentBuilder db = dbf.newDocumentBuilder();
        // With the feature set, a document that carries a DOCTYPE makes parse throw instead of
        // being read.
        Document doc = db.parse(xmlIs);
        Element rootElement = doc.getDocumentElement();

        // Only the first date element is read, and only its first child node's value; a missing
        // date element or an empty one ends in a NullPointerException, not a null return.
        Element dateElement = (Element) rootElement.getElementsByTagName("date").item(0);
        return dateElement.getFirstChild().getNodeValue();
    }

    /**
     * XMLデータ（バナー）の取得
     *
     * @param myAd XMLファイルのURL
     * @param activity アクティビティ
     * @return XMLファイルの内容
     * @throws Exception
     */
    public static HashMap<String, String> getXMLBanner(String myAd, Activity activity) throws Exception {
        InputStream xmlIs = getXMLFromHttp(myAd);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // 外部エンティティを読み込まないようDOCTYPE宣言を拒否する
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // 未対応のパーサではそのまま続行する
        }
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(xmlIs);
        Element rootElement = doc.getDocumentElement();

        NodeList imgLst = rootElement.getElementsByTagName("image");
        ArrayList<Map<String, String>> listData = new ArrayList<>();

        // Each image element needs name and url children; if one is missing, item(0) is null and
        // getTextContent throws.
        for (int i = 0; i < imgLst.getLength(); i++) {
            Element imgElement = (Element) imgLst.item(i);
            String adName = imgElement.getElementsByTagName("name").item(0).getTextContent();
            String adUrl = imgElement.getElementsByTagName("url").item(0).getTextContent();

            // An entry whose name equals this app's package name is left out, so the app is not
            // offered a banner for itself.
            if (!activity.getPackageName().equals(adName)) {
                // The replacements run once each in this fixed order, turning the listed entity
                // texts back into characters. Example: "a&amp;b" becomes "a&b".
                adUrl = adUrl.replace("&amp;", "&");
                adUrl = adUrl.replace("&quot;", "\"");
                adUrl = adUrl.replace("&lt;", "<");
                adUrl = adUrl.replace("&gt;", ">");
                adUrl = adUrl.replace("&#39;", "'");
                adUrl = adUrl.replace("&#058;", ":");
                adUrl = adUrl.replace("&#047;", "/");

                // A new HashMap per entry, which is what lets the cast on return succeed.
                Map<String, String> data = new HashMap<>();
                data.put("name", adName);
                data.put("url", adUrl);
                listData.add(data);
            }
        }
        // Shuffling and then taking index 0 picks one remaining entry at random; if no entry
        // survives the package filter, get(0) throws IndexOutOfBoundsException.
        Collections.shuffle(listData);
        return (HashMap<String, String>) listData.get(0);
    }

    /**
     * XMLファイルの取得
     *
     * @param urlString XMlファイルのURL
     * @return 取得したファイル
     * @throws Exception
     */
    private static InputStream getXMLFromHttp(String urlString) throws Exception {
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            // openConnection does not contact the server by itself; the request goes out when
            // getResponseCode is called.
            con = (HttpURLConnection) new URL(urlString).openConnection();
            // The 3000 ms limit applies to establishing the connection.
            con.setConnectTimeout(3000);
            con.setRequestMethod("GET");
            int status = con.getResponseCode();
            // Any status other than 200, including other 2xx codes such as 204, raises an
            // IOException with no message.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException();
            }
            // 切断すると読めなくなるので、先に本文を読み切る
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = con.getInputStream();
            // Copied in 4096-byte chunks until read returns -1 at end of stream; the whole body is
            // held in memory.
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            is = new ByteArrayInputStream(body.toByteArray());
        } catch (Exception ex) {
            // Rethrows the same exception unchanged; the finally block still disconnects before it
            // propagates.
            throw ex;
        } finally {
            if (con != null) {
                // Disconnecting does not affect the returned stream, because it is a byte-array
                // copy and not the connection's own stream.
                con.disconnect();
            }
        }
        // Non-null whenever the method returns normally, since every failure path throws.
        return is;
    }

}
