package com.sydevia.metahorizonnotifications._activities;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sydevia.metahorizonnotifications._ui.screens.SplashScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// Shared composable lambdas used by MainClient.
public final class ComposableSingletons$MainClientKt {
    public static final ComposableSingletons$MainClientKt INSTANCE = new ComposableSingletons$MainClientKt();

    // Shows the splash screen.
    private static Function3<Object, Composer, Integer, Unit> lambda$1141461510 = (Function3) ComposableLambdaKt.composableLambdaInstance(1141461510,
            false, (Function3<Object, Composer, Integer, Unit>) (it, composer, changed) -> {
        // Records source-location data for Compose tooling; it does not change what is drawn.
        ComposerKt.sourceInformation(composer, "CN(it)205@9390L14:MainClient.kt#6qo0cg");
        if (ComposerKt.isTraceInProgress()) {
            // Trace start and end run only while a trace is active and must stay paired around the
            // body.
            ComposerKt.traceEventStart(1141461510, changed, -1,
                    "com.sydevia.metahorizonnotifications._activities.ComposableSingletons$MainClientKt.lambda$1141461510.<anonymous> (MainClient.kt:205)");
        }
        // A changed mask of 0 tells SplashScreen that nothing is known about its inputs, so it
        // cannot skip on that basis.
        SplashScreenKt.SplashScreen(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    });

    // Renders nothing.
    private static Function3<Object, Composer, Integer, Unit> _lambda$_1896135921 = (Function3) ComposableLambdaKt.composableLambdaInstance(-1896135921,
            false, (Function3<Object, Composer, Integer, Unit>) (it, composer, changed) -> {
        ComposerKt.sourceInformation(composer, "CN(it):MainClient.kt#6qo0cg");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1896135921, changed, -1,
                    "com.sydevia.metahorizonnotifications._activities.ComposableSingletons$MainClientKt.lambda$-1896135921.<anonymous> (MainClient.kt:283)");
        }
        // Nothing is emitted between start and end, so this lambda renders no content.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    });

    /**
     * Returns the same instance on every call, so callers share one lambda.
     */
    public final Function3<Object, Composer, Integer, Unit> getLambda$_1896135921$app_mobileRelease() {
        return _lambda$_1896135921;
    }

    public final Function3<Object, Composer, Integer, Unit> getLambda$1141461510$app_mobileRelease() {
        return lambda$1141461510;
    }
}
