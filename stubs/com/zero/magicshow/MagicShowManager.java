// A plain stand-in for the camera library: opening the camera starts the system capture.
package com.zero.magicshow;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.zero.magicshow.common.iface.CameraShootCallBack;

public final class MagicShowManager {
    private static final MagicShowManager INSTANCE = new MagicShowManager();

    private MagicShowManager() {
    }

    public static MagicShowManager getInstance() {
        return INSTANCE;
    }

    public void openCamera(Activity activity, CameraShootCallBack callBack) {
        activity.startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }
}
