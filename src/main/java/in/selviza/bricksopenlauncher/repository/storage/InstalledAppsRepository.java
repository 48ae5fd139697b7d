/*
 * Lists the launchable apps installed on the device, minus this app, as AppPackage items and
 * exposes them as RxJava streams. The constructor sets up the launcher intent first, because
 * buildAppsList queries with it, then seeds a BehaviorSubject with the first list.
 * getAvailablePackages rebuilds the list on each call, pushes it into the subject when subscribed
 * and emits its items one by one. getSelectedPackages takes the subject's latest list once, emits
 * its items and completes.
 */
package in.selviza.bricksopenlauncher.repository.storage;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import in.selviza.bricksopenlauncher.repository.PackageSource;
import in.selviza.bricksopenlauncher.prefs.model.AppPackage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class InstalledAppsRepository implements PackageSource {
    private final PackageManager packageManager;
    private final String packageName;
    private final BehaviorSubject<List<AppPackage>> appsSubject;
    private final Intent launcherIntent;

    /**
     * Builds one AppPackage from a resolved launcher activity's package, label and icon. It throws
     * when the package manager returns no launch intent, which fails the whole list build.
     */
    private AppPackage toAppInfo(ResolveInfo info) {
        String pkgName = info.activityInfo.packageName;
        String title = info.loadLabel(packageManager).toString();
        Drawable icon = info.activityInfo.loadIcon(packageManager);
        Intent launchIntent = packageManager.getLaunchIntentForPackage(info.activityInfo.packageName);
        if (launchIntent == null) {
            throw new IllegalStateException("Can't access launch intent for '" + title + "'");
        }
        return new AppPackage(pkgName, title, icon, launchIntent);
    }

    @Override
    public Observable<AppPackage> getAvailablePackages() {
        // The list is built when this method is called, not on subscription, so a query failure
        // throws here instead of reaching onError.
        List<AppPackage> appsList = buildAppsList();
        // hands the freshly built list to appsSubject before emitting its items
        Observable<AppPackage> mapped = Observable.just(appsList)
                .doOnNext(new FunctionConsumer<List<AppPackage>>(new AppsSubjectOnNext(appsSubject)))
                .flatMapIterable(ListIdentityMapper.INSTANCE);
        return mapped;
    }

    @Override
    public Observable<AppPackage> getSelectedPackages() {
        // emits the cached apps one by one
        return appsSubject.firstElement().flatMapObservable(ListToObservableMapper.INSTANCE);
    }

    private List<AppPackage> buildAppsList() {
        // A null package manager and a null query result both end in the IllegalStateException
        // below.
        List<ResolveInfo> queryIntentActivities = packageManager != null
                ? packageManager.queryIntentActivities(launcherIntent, 0)
                : null;
        if (queryIntentActivities == null) {
            throw new IllegalStateException("Can't access package information");
        }
        List<ResolveInfo> filtered = new ArrayList<>();
        for (ResolveInfo info : queryIntentActivities) {
            // Skips entries whose package equals this app's package, so the list never contains
            // this app itself.
            if (!Objects.equals(info.activityInfo.packageName, packageName)) {
                filtered.add(info);
            }
        }
        List<AppPackage> apps = new ArrayList<>(filtered.size());
        for (ResolveInfo info : filtered) {
            apps.add(toAppInfo(info));
        }
        return apps;
    }

    public InstalledAppsRepository(Application app) {
        packageManager = app.getPackageManager();
        packageName = app.getPackageName();
        launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Runs the full query during construction, so creating the repository throws if any listed
        // app lacks a launch intent.
        this.appsSubject = BehaviorSubject.createDefault(buildAppsList());
    }
}
