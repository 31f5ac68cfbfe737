/*
 * Robolectric's runner with one extra step per test: before the normal set-up, the sandbox's test
 * environment is told to install content providers.
 */
package com.melbedex.dine;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric, told to create the manifest's content providers before the application, as Android
 * does: the Facebook SDK and the crash screen library start up through theirs.
 */
public class DineRunner extends RobolectricTestRunner {

    public DineRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        TestEnvironment environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // Found and called by reflection, so the call binds only at run time. If the environment's
        // class has no such public method, getMethod throws NoSuchMethodException and the test
        // fails before it starts.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
