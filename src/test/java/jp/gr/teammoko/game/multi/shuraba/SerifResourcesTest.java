/*
 * Walks every public field of R.string whose name starts with serif_ by reflection and splits each
 * string on semicolons. For each entry it checks that the room background asset exists. It checks
 * that the line and girl lists match in length with at least two entries, and that every girl
 * image is present. The last part must be either a positive point value or yesno followed by two
 * keys that exist as R.string fields.
 */
package jp.gr.teammoko.game.multi.shuraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerifResourcesTest {

    /**
     * AssetManager.open throws if the asset is missing, and an empty asset fails on the first
     * read, so both cases fail the test with the path as message.
     */
    private static void assertAsset(Context context, String path) throws Exception {
        try (InputStream in = context.getAssets().open(path)) {
            assertTrue(path, in.read() >= 0);
        }
    }

    /** MainSceneが読む形「部屋;行@行;女の子@女の子;点数」か「…;yesno;はいのキー;いいえのキー」で、絵がそろっている。 */
    @Test
    public void everySerifHasItsRoomGirlsAndPointsOrChoiceKeys() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int count = 0;
        for (Field field : R.string.class.getFields()) {
            if (!field.getName().startsWith("serif_")) {
                continue;
            }
            count++;
            String name = field.getName();
            // For example "room;a@b;girlA@girlB;10" gives back/room.jpg, two lines matched with
            // two girls, and 10 points.
            String[] pack = context.getString(field.getInt(null)).split(";");
            assertAsset(context, "back/" + pack[0] + ".jpg");
            String[] girls = pack[2].split("@");
            assertEquals(name, pack[1].split("@").length, girls.length);
            assertTrue(name, girls.length >= 2);
            for (String girl : girls) {
                // A girl name containing "event" is looked up as a .jpg and any other as a .png.
                assertAsset(context, "girl/" + girl + (girl.contains("event") ? ".jpg" : ".png"));
            }
            if ("yesno".equals(pack[3])) {
                assertEquals(name, 6, pack.length);
                // getField throws NoSuchFieldException when the key names no R.string field, which
                // fails the test.
                R.string.class.getField(pack[4]);
                R.string.class.getField(pack[5]);
            } else {
                assertEquals(name, 4, pack.length);
                assertTrue(name, Integer.parseInt(pack[3]) > 0);
            }
        }
        // Pins the number of serif_ strings, so adding or removing one means changing this count.
        assertEquals(309, count);
    }
}
