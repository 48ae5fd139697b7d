/*
 * Supplies flatMapIterable with a mapping that returns each list unchanged, so the stream emits
 * the list's elements one by one. INSTANCE is a shared, stateless singleton.
 */
package in.selviza.bricksopenlauncher.repository.storage;

import in.selviza.bricksopenlauncher.prefs.model.AppPackage;

import io.reactivex.functions.Function;

import java.util.List;

final class ListIdentityMapper<T, R> implements Function {
    public static final ListIdentityMapper INSTANCE = new ListIdentityMapper();

    public final List<AppPackage> passThrough(List<AppPackage> list) {
        return list;
    }

    @Override
    public Object apply(Object o) {
        List list = (List) o;
        passThrough(list);
        return list;
    }
}
