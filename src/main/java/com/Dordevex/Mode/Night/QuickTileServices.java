/*
 * Runs a quick settings tile that switches the system night mode through UiModeManager and mirrors
 * it in the tile's active or inactive state. onCreate fetches the manager, onTileAdded sets the
 * tile from the current system mode, and onClick flips both the mode and the tile.
 */
package com.Dordevex.Mode.Night;

import android.annotation.TargetApi;
import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

@TargetApi(Build.VERSION_CODES.N)
public class QuickTileServices extends TileService {

    /**
     * Assigned in onCreate, which the service lifecycle runs before the tile callbacks that use
     * it.
     */
    UiModeManager nightModeManager;

    private void toggleNightMode()
    {
        Tile tile=this.getQsTile();
        // Decides from the tile's own state rather than from the system mode.
        int currentState=tile.getState();
        if(currentState==Tile.STATE_ACTIVE)
        {
            nightModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
            currentState=Tile.STATE_INACTIVE;
        }
        else
        {
            nightModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES);
            currentState=Tile.STATE_ACTIVE;
        }
        tile.setState(currentState);
        tile.updateTile();
    }
    @Override
    public void onClick() {
        super.onClick();
        toggleNightMode();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        nightModeManager=(UiModeManager)getSystemService(Context.UI_MODE_SERVICE);
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        Tile tile=getQsTile();
        int currentState;
        int systemNightMode=nightModeManager.getNightMode();
        // Any mode other than night-yes, including automatic, shows the tile as inactive.
        if(systemNightMode==UiModeManager.MODE_NIGHT_YES)
            currentState=Tile.STATE_ACTIVE;
        else
            currentState=Tile.STATE_INACTIVE;
        tile.setState(currentState);
        tile.updateTile();
    }
}
