package unnamed;

import android.view.View;

import com.applovin.impl.adview.n;

/**
 * 长按事件监听器
 */
public class LongClickListener implements View.OnLongClickListener {
    final n adView;

    public LongClickListener(n adView) {
        this.adView = adView;
    }

    @Override
    public boolean onLongClick(View view) {
        n.YoMGQS(this.adView).d("AdWebView", "Received a LongClick event.");
        return true;
    }
}
