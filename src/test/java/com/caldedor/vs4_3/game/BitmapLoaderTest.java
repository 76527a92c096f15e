/*
 * Checks BitmapLoader's type-to-sheet mapping against each object ObjectFactory makes. After
 * loading bitmaps for a renderer with an arcade map, each made object's type needs a slot, and its
 * bitmap_idx must equal that slot. The sheet at the slot must also be the first resource id
 * getDrawableRid gives for the type.
 */
package com.caldedor.vs4_3.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.caldedor.vs4_3.game_map.GameMapArcade;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
    @Test
    public void everyTypeObjectFactoryMakesDrawsFromTheSheetSlotMappedForIt() throws Exception {
        GLRenderer r = new GLRenderer(RuntimeEnvironment.getApplication(), 0);
        r.map = new GameMapArcade();
        BitmapLoader.loadBitmap(r);
        assertEquals(BitmapLoader.SHEETS.length, BitmapLoader.texturenames.length);
        // Each public field of ObjectFactory is read as a static int and passed to makeObjForUI. A
        // null result means no object is made, and that field is skipped.
        for (Field c : ObjectFactory.class.getFields()) {
            GObject o = ObjectFactory.makeObjForUI(c.getInt(null));
            if (o == null) continue;
            Integer slot = BitmapLoader.gobj_type_and_bitmap_idx.get(o.type);
            // The field name is the assertion message, so a failure names the constant.
            assertNotNull(c.getName(), slot);
            assertEquals(c.getName(), (int) slot, o.bitmap_idx);
            assertEquals(c.getName(), BitmapLoader.SHEETS[slot], BitmapLoader.getDrawableRid(null, o.type)[0]);
        }
    }
}
