// A plain stand-in for the camera library's result callback.
package com.zero.magicshow.common.iface;

import com.zero.magicshow.common.entity.MagicShowResultEntity;

public interface CameraShootCallBack {
    void onCompentFinished(MagicShowResultEntity resultEntity);
}
