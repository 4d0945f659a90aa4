// Stand-in for the Xiaomi ad SDK's RewardTemplateRecyclerItemView: one screenshot card of the end page.
package com.miui.zeus.mimo.sdk.ad.reward.recycler;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import com.miui.zeus.landingpage.sdk.BitmapUtils;

public class RewardTemplateRecyclerItemView extends ImageView {

    public RewardTemplateRecyclerItemView(Context context, boolean landscape) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setScaleType(landscape ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
    }

    public void bind(String localPath) {
        setImageBitmap(BitmapFactory.decodeFile(localPath, BitmapUtils.createDecodeOptions()));
    }
}
