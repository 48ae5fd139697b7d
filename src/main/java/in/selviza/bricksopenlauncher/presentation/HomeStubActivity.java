/*
 * Forwards to MainActivity each time this activity comes to the foreground, and does nothing else.
 */
package in.selviza.bricksopenlauncher.presentation;

import androidx.appcompat.app.AppCompatActivity;

public final class HomeStubActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        timber.log.Timber.tag("HomeStubActivity").d("onResume called");
        MainActivity.Companion.start(this);
    }
}
