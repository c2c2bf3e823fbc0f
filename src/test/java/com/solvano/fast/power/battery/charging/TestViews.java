package com.solvano.fast.power.battery.charging;

import java.lang.reflect.Field;

/** Reads private fields: what a custom view draws from, or the lock screen's handler and tickers. */
final class TestViews {

    static Object field(Object view, String name) {
        try {
            Field field = view.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
