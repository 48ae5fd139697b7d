/*
 * Wraps a BehaviorSubject as a one-argument Kotlin function so that invoking it pushes a list of
 * apps into the subject. The untyped invoke casts its argument to List, forwards it to the typed
 * invoke, and returns Unit, while getName, getOwner and getSignature describe the referenced
 * onNext for Kotlin reflection.
 */
package in.selviza.bricksopenlauncher.repository.storage;

import in.selviza.bricksopenlauncher.prefs.model.AppPackage;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to BehaviorSubject.onNext
final class AppsSubjectOnNext extends FunctionReference implements Function1 {
    AppsSubjectOnNext(BehaviorSubject subject) {
        // Arity 1, with the subject as the bound receiver that the typed invoke casts back.
        super(1, subject);
    }

    @Override
    public Object invoke(Object o) {
        invoke((List) o);
        return Unit.INSTANCE;
    }

    public final void invoke(List<AppPackage> list) {
        ((BehaviorSubject) this.receiver).onNext(list);
    }

    @Override
    public final String getName() {
        return "onNext";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BehaviorSubject.class);
    }

    @Override
    public final String getSignature() {
        return "onNext(Ljava/lang/Object;)V";
    }
}
