package com.ralrorex.hiyin.feed;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A view of an MVP pair for presenter tests: answers getActivity/getActivity_ with the given
 * activity and records every other call (name and arguments) for the test to read.
 */
final class Views {

    static final class Call {
        final String name;
        final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args == null ? new Object[0] : args;
        }
    }

    final List<Call> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    <V> V of(Class<V> type, final AppCompatActivity activity) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("getActivity") || name.equals("getActivity_")) {
                return activity;
            }
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "view";
            }
            synchronized (calls) {
                calls.add(new Call(name, args));
            }
            Class<?> r = method.getReturnType();
            return r == boolean.class ? Boolean.FALSE : r.isPrimitive() && r != void.class ? 0 : null;
        });
    }

    /** The arguments of the last call of that name, or null. */
    Object[] last(String name) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i).name.equals(name)) {
                    return calls.get(i).args;
                }
            }
        }
        return null;
    }

    void clear() {
        synchronized (calls) {
            calls.clear();
        }
    }
}
