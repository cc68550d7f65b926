/*
 * Shows a full-screen dialog that lists sound-level environments in a vertical RecyclerView and
 * passes clicks to an EnvironmentDialogController built with this dialog as its EnvironmentView.
 * The constructor builds the views first, then creates the presenter and calls its show method.
 * Data comes in through two calls: showEnvironments hands a list to the adapter, and
 * updateSelection passes a decibel value to the adapter so the matching row is highlighted.
 */
package com.jalrazo.soundmeter.environment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.environment.adapter.EnvironmentAdapter;
import com.jalrazo.soundmeter.environment.bean.Environment;
import com.jalrazo.soundmeter.environment.dialog.EnvironmentDialogController;

import java.util.List;

public class EnvironmentDialog extends Dialog implements EnvironmentView{

    //recyclerview
    private RecyclerView recyclerView;
    private EnvironmentAdapter adapter;

    //click事件监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.handleClick(view.getId());
        }
    };

    //presenter
    private EnvironmentDialogController presenter;

    /**
     * 初始化
     */
    public EnvironmentDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        // setupViews must run first because it creates the adapter that showEnvironments and
        // updateSelection use. If the presenter called back during show with no adapter yet, that
        // call would hit null.
        setupViews();
        initPresenter();
    }

    /**
     * 初始化presenter
     */
    private void initPresenter(){
        presenter = new EnvironmentDialogController(this);
        presenter.show();
    }

    private void setupViews(){
        setContentView(R.layout.environment_dialog);
        Window window = getWindow();
        // Stretches the window to fill the screen, so tapping the root layout outside the list
        // reaches the click listener.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.root_layout).setOnClickListener(clickListener);
        recyclerView = findViewById(R.id.environment_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new EnvironmentAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showEnvironments(List<Environment> environments) {
        adapter.setEnvironments(environments);
    }

    /**
     * db is checked against each environment's startDB and endDB.
     */
    public void updateSelection(int db){
        adapter.updateSelection(db);
    }
}
