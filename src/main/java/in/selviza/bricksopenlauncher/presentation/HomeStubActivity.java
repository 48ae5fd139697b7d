package in.selviza.bricksopenlauncher.presentation;

import androidx.appcompat.app.c_2;

public final class HomeStubActivity extends c_2 {

    /**
     * Hands off to MainActivity every time this activity comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        h.a.a_2.a("HomeStubActivity").b("onResume called");
        MainActivity.Companion.start(this);
    }
}
