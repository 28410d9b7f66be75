package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.CacheUtils;

/**
 * The font size setting: a slider over STEPS sizes with sample text drawn in the chosen size. The choice
 * (CacheUtils.fontCurrentIndex) scales the text of every screen opened afterwards by 0.9 + 0.1 * index
 * (MagBaseActivity).
 */
public class TextSizeShowActivity extends MagBaseActivity {

    static final int STEPS = 4;
    static final float SAMPLE_SP = 16;

    @BindView(R.id.font_seekbar)
    SeekBar seekBar;
    @BindView(R.id.font_sample_title)
    TextView sampleTitleV;
    @BindView(R.id.font_sample_content)
    TextView sampleContentV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_size_show_activity);
        setTitle("字体大小");
        int index = CacheUtils.getInt(this, CacheUtils.fontCurrentIndex, TabConfig.getInstance().getFont_size() - 1);
        index = Math.max(0, Math.min(STEPS - 1, index));
        seekBar.setMax(STEPS - 1);
        seekBar.setProgress(index);
        showSample(index);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showSample(progress);
                if (fromUser) {
                    CacheUtils.putInt(TextSizeShowActivity.this, CacheUtils.fontCurrentIndex, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** The sample in the size index gives, independent of the scale this screen was opened with. */
    private void showSample(int index) {
        float scale = (0.9f + 0.1f * index) / getResources().getConfiguration().fontScale;
        sampleTitleV.setTextSize(TypedValue.COMPLEX_UNIT_SP, (SAMPLE_SP + 2) * scale);
        sampleContentV.setTextSize(TypedValue.COMPLEX_UNIT_SP, SAMPLE_SP * scale);
    }
}
