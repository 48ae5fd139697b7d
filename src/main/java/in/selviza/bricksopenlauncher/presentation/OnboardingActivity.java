/*
 * Gates the launcher behind a privacy policy. onCreate forwards straight to MainActivity when the
 * stored state is ACCEPTED; otherwise it shows the onboarding layout, and onResume opens a
 * non-cancellable dialog over it. The dialog's buttons store ACCEPTED or REFUSED through the
 * preferences helper, or open the policy page in a browser. The helper is read in onCreate, so it
 * has to be assigned, as PrefsBinder does, before the activity is created.
 */
package in.selviza.bricksopenlauncher.presentation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import in.selviza.brickslauncher.R;
import in.selviza.bricksopenlauncher.IntentResolver;
import in.selviza.bricksopenlauncher.ViewIds;
import in.selviza.bricksopenlauncher.repository.HelperSettings;

import java.util.HashMap;

/**
 * Shows the privacy policy dialog until the user has accepted the policy.
 */
public final class OnboardingActivity extends dagger.android.support.DaggerAppCompatActivity {

    public HelperSettings prefsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only ACCEPTED skips onboarding; a stored REFUSED or any other state shows the dialog
        // again on the next launch.
        if (isPolicyAccepted()) {
            timber.log.Timber.tag("OnboardingActivity").d("Running conditions OK - passing to MainActivity");
            MainActivity.Companion.start(this);
            finish();
        } else {
            timber.log.Timber.tag("OnboardingActivity").d("Running conditions WRONG - starting onboarding");
            setContentView(R.layout.activity_onboarding);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // all key presses are ignored
        return false;
    }

    @Override
    protected void onResume() {
        // The dialog is built anew on each resume. After the details button hands off to a browser
        // and the user returns, the policy is asked again, since pressing the button has already
        // dismissed the earlier dialog.
        super.onResume();
        // the dialog cannot be cancelled, the user has to pick one of its buttons
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.privacy_policy_title);
        builder.setMessage(R.string.privacy_policy_text);
        builder.setPositiveButton(R.string.label_btn_accept, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                acceptPrivacyPolicy();
                            }
                        });
        builder.setNegativeButton(R.string.label_btn_decline, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                refusePrivacyPolicy();
                            }
                        });
        builder.setNeutralButton(R.string.label_btn_details, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                final String url = getString(R.string.url_privacy_policy);
                                openUrl(url);
                            }
                        });
        builder.setCancelable(false);
        builder.show();
    }

    private void openUrl(final String url) {
        timber.log.Timber.tag("OnboardingActivity").d("User requested privacy policy details");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity throws ActivityNotFoundException when nothing handles the view intent, so
        // the intent is checked first and a Snackbar is shown instead.
        if (IntentResolver.isResolvable(intent, this)) {
            startActivity(intent);
        } else {
            showBrowserUnavailable();
        }
    }

    private void acceptPrivacyPolicy() {
        timber.log.Timber.tag("OnboardingActivity").d("User accepted privacy policy");
        // The state is stored before MainActivity starts; this activity itself is not finished
        // here.
        prefsHelper.setPrivacyPolicyState(HelperSettings.PolicyState.ACCEPTED);
        MainActivity.Companion.start(this);
    }

    private boolean isPolicyAccepted() {
        return prefsHelper.getPrivacyPolicyState() == HelperSettings.PolicyState.ACCEPTED;
    }

    private void refusePrivacyPolicy() {
        timber.log.Timber.tag("OnboardingActivity").w("User refused privacy policy");
        prefsHelper.setPrivacyPolicyState(HelperSettings.PolicyState.REFUSED);
        // Closes this activity and removes its task from recents rather than forwarding anywhere.
        finishAndRemoveTask();
    }

    private void showBrowserUnavailable() {
        Snackbar.make(
                findCachedViewById(ViewIds.cl_content_root), R.string.notify_browser_unavailable, Snackbar.LENGTH_SHORT).show();
    }

    private HashMap viewCache;

    /**
     * Looks a view up once, then answers from a lazily created map keyed by id. For example, the
     * first call with cl_content_root runs findViewById and later calls reuse the stored view. A
     * null result is stored too, but get returns null for it, so such ids are looked up again on
     * every call.
     */
    @SuppressWarnings("SameParameterValue")
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
