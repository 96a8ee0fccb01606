// Stand-in for media3's playback-speed row click (library insides merged into SettingsAdapter); plain.
package unnamed;

import android.view.View;

public final class SpeedItemClickListener implements View.OnClickListener {
    public final SettingsAdapter adapter;
    public final int position;

    public SpeedItemClickListener(SettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
