/*
 * Full-screen dialog for adjusting the dB offset, tinting its plus and minus icons with the skin's
 * primary color. Each click is forwarded by view id to an AdjustPresenter, which writes the text
 * back through the AdjustView methods. The caller passes the current reading through setBaseDb,
 * and that call produces the first display.
 */
package com.jalrazo.soundmeter.adjust;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.adjust.presenter.AdjustPresenter;
import com.jalrazo.soundmeter.skin.config.SkinResources;

public class AdjustDialog extends Dialog implements AdjustView {

    /**
     * Created in the constructor after the views exist, because its updates write into the text
     * views.
     */
    private AdjustPresenter presenter;

    private TextView currentDbView, adjustDbView;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The presenter decides what to do from the clicked view's id.
            presenter.onButtonClick(v.getId());
        }
    };

    public AdjustDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        // Views are set up before the presenter, since the presenter's display updates need
        // currentDbView and adjustDbView.
        initViews();
    }

    private void initViews() {
        setupViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new AdjustPresenter(this);
        presenter.loadSavedDb();
    }

    private void setupViews() {
        setContentView(R.layout.adjust_dialog);
        // Applied after setContentView so the window fills the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        int tintColor = SkinResources.getPrimaryColor();

        ImageView minusView = findViewById(R.id.minus_view);
        minusView.setOnClickListener(clickListener);
        // Each icon is tinted with the skin's primary color before it is set on its view.
        VectorDrawableCompat minus = VectorDrawableCompat.create(getContext().getResources(), R.drawable.adjust_minus, getContext().getTheme());
        minus.setTint(tintColor);
        minusView.setImageDrawable(minus);

        ImageView plusView = findViewById(R.id.plus_view);
        plusView.setOnClickListener(clickListener);
        VectorDrawableCompat plus = VectorDrawableCompat.create(getContext().getResources(), R.drawable.adjust_plus, getContext().getTheme());
        plus.setTint(tintColor);
        plusView.setImageDrawable(plus);

        currentDbView = findViewById(R.id.current_db_view);
        adjustDbView = findViewById(R.id.adjust_db_view);
        findViewById(R.id.cancel_view).setOnClickListener(clickListener);
        findViewById(R.id.ok_view).setOnClickListener(clickListener);
    }

    @Override
    public void setCurrentDbText(String text) {
        currentDbView.setText(text);
    }

    @Override
    public void setAdjustDbText(String text) {
        adjustDbView.setText(text);
    }

    /**
     * Until this is called, the text views show nothing from the presenter, since loading the
     * saved offset does not update the display.
     */
    public void setBaseDb(int baseDb) {
        presenter.setBaseDb(baseDb);
    }

}
