/*
 * Turns a list of app packages into an Observable that emits each element in list order and then
 * completes, for use with flatMapObservable. The Object overload casts and delegates to the typed
 * apply.
 */
package in.selviza.bricksopenlauncher.repository.storage;

import in.selviza.bricksopenlauncher.prefs.model.AppPackage;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

final class ListToObservableMapper<T, R> implements Function {
    public static final ListToObservableMapper INSTANCE = new ListToObservableMapper();

    public final Observable<AppPackage> apply(List<AppPackage> list) {
        return Observable.fromIterable(list);
    }

    @Override
    public Object apply(Object o) {
        return apply((List) o);
    }
}
