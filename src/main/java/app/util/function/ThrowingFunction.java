/*
 * RxJava Function subtype; redeclares apply, still allowing checked exceptions.
 */
package app.util.function;

public interface ThrowingFunction<T, R> extends io.reactivex.functions.Function<T, R> { R apply(T arg) throws Exception; }
