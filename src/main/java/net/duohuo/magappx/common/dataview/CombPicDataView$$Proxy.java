/*
 * On inject, applies IUtil.touchAlpha to six image views of a CombPicDataView. Both event hooks
 * are empty, so this class adds and removes no listeners.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class CombPicDataView$$Proxy implements IProxy<CombPicDataView> {

    @Override
    public void inject(Context context, CombPicDataView dataview) {
        // The view fields are read directly here, so they need to be bound before inject runs.
        IUtil.touchAlpha(dataview.rlSecondPic);
        IUtil.touchAlpha(dataview.firstPicV);
        IUtil.touchAlpha(dataview.rlFirstPic);
        IUtil.touchAlpha(dataview.secondPicV);
        IUtil.touchAlpha(dataview.forthPicV);
        IUtil.touchAlpha(dataview.thirdPicV);
    }

    @Override
    public void injectEvent(CombPicDataView dataview) {

    }

    @Override
    public void unInjectEvent(CombPicDataView dataview) {

    }
}
