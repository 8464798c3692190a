/*
 * Template for portrait, title-less activities. onCreate inflates the layout id a subclass gives,
 * binds views and wires a touch listener that hides the keyboard. It then calls handleIntent,
 * setListener and foundView in that order before registering on the default EventBus. Non-empty
 * String events posted on that bus reach onListenerEvents on the main thread. The class also
 * offers keyboard helpers, a full-screen transparent progress dialog held in one field, a snackbar
 * on the root view and a one-second click throttle, and onDestroy unregisters from the bus and
 * closes the dialog.
 */
package com.cyriren.filemanager.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.utils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Root view inflated in onCreate; snackbars attach to it, and it stays null if inflation
     * fails.
     */
    protected View containerView;
    private ProgressDialog mProgressDialog;
    /**
     * Elapsed-realtime of the last accepted click; starting at zero lets the first check pass once
     * the device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // If the layout id cannot be inflated, notFoundView is called and the rest of setup,
        // including EventBus registration, is skipped.
        int viewResource = getViewResource();
        try {
            containerView = View.inflate(this, viewResource, null);
        } catch (Exception e) {
            notFoundView();
            return;
        }
        setContentView(containerView);

        ButterKnife.bind(BaseActivity.this);

        // Making the root clickable and focusable in touch mode lets it take touches and focus on
        // empty areas, so onTouch can hide the keyboard there.
        containerView.setClickable(true);
        containerView.setFocusableInTouchMode(true);
        containerView.setOnTouchListener(this);
        // Runs before setListener and foundView, and its return value is discarded here, so
        // overrides can act on the launching intent before views are wired.
        handleIntent(getIntent());
        setListener();
        foundView(containerView);

        // Registration comes last, so events are delivered only after the view is set up;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    public abstract int getViewResource();

    public abstract void foundView(View view);

    public abstract void notFoundView();

    public abstract void setListener();

    public void onFragmentAttached() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns "ACTION_VIEW" only for a view action carrying a data URI, otherwise null. It also
     * replaces the process VM policy with an empty one, which clears any StrictMode VM checks set
     * earlier.
     */
    public String handleIntent(Intent intent) {
        String data = null;
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Uri intentUri = intent.getData();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intentUri != null) {
            data = "ACTION_VIEW";
        }
        return data;
    }

    /**
     * EventBus calls this on the main thread for every posted String, and null or empty strings
     * are dropped before reaching onListenerEvents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        Log.e("onBackPressedView", " === --->>> " + event);
        if (!TextUtils.isEmpty(event)) {
            onListenerEvents(event);
        }
    }

    /**
     * Hook for subclasses; the base version does nothing.
     */
    public void onListenerEvents(String event) {

    }


    @Override
    protected void onDestroy() {
        // Unregistering before super stops further events reaching a destroyed activity, and the
        // dialog is cancelled so its window does not outlive the activity.
        EventBus.getDefault().unregister(this);
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    public void hideKeyboard() {
        // The focused view supplies the window token; with nothing focused, nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focus is requested first so the forced toggle shows the keyboard for this field.
     */
    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * The work is posted to the UI thread so callers on worker threads can use it. Any showing
     * dialog is cancelled first, and the dialog is created once and reused by later calls.
     */
    public void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                if (mProgressDialog == null) {
                    mProgressDialog = showLoadingDialog(BaseActivity.this, true);
                }
                mProgressDialog.show();
            }
        });
    }

    /**
     * Returns false when no dialog has been created yet, because the null field throws and the
     * exception is caught.
     */
    public boolean isShowLoading() {
        try {
            return mProgressDialog.isShowing();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds a full-screen transparent dialog with the progress layout. Back cancels it only when
     * cancelable is true, and touches outside never do.
     */
    private ProgressDialog showLoadingDialog(Context mContext, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(mContext, R.style.TransparentDialogTheme);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The indefinite duration keeps the snackbar up until it is dismissed or replaced.
     */
    public void showSnackbar(String message) {
        Snackbar.make(containerView, message, Snackbar.LENGTH_INDEFINITE).setAction("Action", null).show();
    }

    public boolean isClickAllowed() {
        // Kiểm tra sự thời điểm bấm hai lần liên tiếp
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
}
