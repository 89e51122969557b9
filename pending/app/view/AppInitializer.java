package app.view;

import android.app.Application;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

public class AppInitializer {
    /**
     * Sets up the instance made from the application: two flag calls, three components added in
     * this order, then two more flag calls.
     */
    public static void init(Application application) {
        SkinCompatManager create = SkinCompatManager.withoutActivity(application);
        create.setSkinAllActivityEnable(false);
        create.addInflater(new SkinMaterialViewInflater());
        create.addInflater(new SkinConstraintViewInflater());
        create.addInflater(new SkinCardViewInflater());
        create.setSkinStatusBarColorEnable(false);
        create.setSkinWindowBackgroundEnable(false);
    }
}
