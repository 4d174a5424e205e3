/*
 * Checks the quick settings tile against the system night mode, using Robolectric's UiModeManager.
 * addTile builds a fresh service, sets the night mode and then calls onTileAdded, in that order,
 * because the tile state is read when the tile is added. A click must flip both the night mode and
 * the tile.
 */
package com.Dordevex.Mode.Night;

import static org.junit.Assert.assertEquals;

import android.app.UiModeManager;
import android.content.Context;
import android.service.quicksettings.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickTileServicesTest {

    private QuickTileServices addTile(int systemNightMode) {
        QuickTileServices service = Robolectric.buildService(QuickTileServices.class).create().get();
        ((UiModeManager) service.getSystemService(Context.UI_MODE_SERVICE)).setNightMode(systemNightMode);
        // Called after the night mode is set, so the tile reflects the mode given.
        service.onTileAdded();
        return service;
    }

    @Test
    public void tileIsLitOnlyWhenSystemNightModeIsYes() {
        assertEquals(Tile.STATE_ACTIVE, addTile(UiModeManager.MODE_NIGHT_YES).getQsTile().getState());
        // MODE_NIGHT_AUTO counts as not lit: only MODE_NIGHT_YES makes the tile active.
        assertEquals(Tile.STATE_INACTIVE, addTile(UiModeManager.MODE_NIGHT_AUTO).getQsTile().getState());
    }

    @Test
    public void clickSwitchesNightModeAndTile() {
        QuickTileServices service = addTile(UiModeManager.MODE_NIGHT_NO);
        UiModeManager uiModeManager = (UiModeManager) service.getSystemService(Context.UI_MODE_SERVICE);

        // Starting from MODE_NIGHT_NO, one click gives YES and active, and a second click gives NO
        // and inactive.
        service.onClick();
        assertEquals(UiModeManager.MODE_NIGHT_YES, uiModeManager.getNightMode());
        assertEquals(Tile.STATE_ACTIVE, service.getQsTile().getState());

        service.onClick();
        assertEquals(UiModeManager.MODE_NIGHT_NO, uiModeManager.getNightMode());
        assertEquals(Tile.STATE_INACTIVE, service.getQsTile().getState());
    }
}
