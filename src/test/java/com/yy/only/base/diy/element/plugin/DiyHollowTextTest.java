package com.yy.only.base.diy.element.plugin;

import android.graphics.Color;

import com.google.gson.Gson;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.diy.model.HollowTextElementModel;
import com.yy.only.diy.model.StageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * E3: a hollow text saved with a stage and restored, through the theme's JSON, into a stage of
 * another size keeps its texts, colours, fonts, place and sizes.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyHollowTextTest {

    @Test
    public void savedHollowTextComesBackIntoAnotherStageWithItsSettings() {
        Stage big = new Stage(RuntimeEnvironment.getApplication(), 1000, 2000);
        HollowTextElement hollow = new HollowTextElement(RuntimeEnvironment.getApplication());
        big.addElement(hollow);
        hollow.setTextAbove("GOOD");
        hollow.setTextBelow("NIGHT");
        hollow.setColorBelow(Color.RED);
        hollow.setSizeAbove(HollowTextElement.MAX_TEXT_ABOVE_SIZE);
        hollow.setSizeBelow(HollowTextElement.MIN_TEXT_BELOW_SIZE);
        hollow.setTypefaceAbove(-2);
        hollow.setTypefaceBelow(-3);
        hollow.setPositionY(HollowTextElement.POSITION_BOTTOM);
        hollow.setOpacityAbove(0.5f);
        big.placeElement(hollow, android.view.Gravity.TOP, 0, 100);

        Set<Integer> typefaces = new HashSet<>();
        StageModel saved = big.save(new SaveParams(), typefaces);
        assertTrue(typefaces.contains(-2) && typefaces.contains(-3));
        StageModel loaded = new Gson().fromJson(new Gson().toJson(saved), StageModel.class);

        Stage small = new Stage(RuntimeEnvironment.getApplication(), 500, 1000);
        small.restore(loaded, null);
        HollowTextElement restored = (HollowTextElement) small.findElementByType(131);
        assertEquals("GOOD", restored.getTextAbove());
        assertEquals("NIGHT", restored.getTextBelow());
        assertEquals(Color.RED, restored.getColorBelow());
        assertEquals(Color.WHITE, restored.getColorAbove());
        assertEquals(HollowTextElement.MAX_TEXT_ABOVE_SIZE, restored.getSizeAbove(), 1e-6);
        assertEquals(HollowTextElement.MIN_TEXT_BELOW_SIZE, restored.getSizeBelow(), 1e-6);
        assertEquals(-2, restored.getTypefaceAbove());
        assertEquals(-3, restored.getTypefaceBelow());
        assertEquals(HollowTextElement.POSITION_BOTTOM, restored.getPositionY(), 1e-6);
        assertEquals(0.5f, restored.getOpacityAbove(), 1e-6);
        ElementView original = (ElementView) hollow.getElementView();
        ElementView copy = (ElementView) restored.getElementView();
        assertEquals(original.getCenterY() / 2, copy.getCenterY(), 1e-3);
    }

    @Test
    public void restoreBeforeAttachKeepsTheSavedSizes() {
        Stage stage = new Stage(RuntimeEnvironment.getApplication(), 400, 800);
        HollowTextElement hollow = new HollowTextElement(RuntimeEnvironment.getApplication());
        stage.addElement(hollow);
        hollow.setSizeBelow(HollowTextElement.MAX_TEXT_BELOW_SIZE);
        HollowTextElementModel model = (HollowTextElementModel) hollow.save(new SaveParams(), new HashSet<Integer>());

        HollowTextElement copy = new HollowTextElement(RuntimeEnvironment.getApplication());
        Stage other = new Stage(RuntimeEnvironment.getApplication(), 400, 800);
        copy.restore(model, null, other);
        other.addElement(copy);
        assertEquals(HollowTextElement.MAX_TEXT_BELOW_SIZE, copy.getSizeBelow(), 1e-6);
    }
}
