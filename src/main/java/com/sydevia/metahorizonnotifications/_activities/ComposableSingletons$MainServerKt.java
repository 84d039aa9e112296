package com.sydevia.metahorizonnotifications._activities;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sydevia.metahorizonnotifications._ui.screens.SplashScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// Shared composable lambdas used by MainServer.
public final class ComposableSingletons$MainServerKt {
    public static final ComposableSingletons$MainServerKt INSTANCE = new ComposableSingletons$MainServerKt();

    // Shows the splash screen.
    private static Function3<Object, Composer, Integer, Unit> lambda$235267013 = (Function3) ComposableLambdaKt.composableLambdaInstance(235267013,
            false, (Function3<Object, Composer, Integer, Unit>) (it, composer, changed) -> {
        // Records source-location data for Compose tooling; it does not change what is drawn.
        ComposerKt.sourceInformation(composer, "CN(it)174@8204L14:MainServer.kt#6qo0cg");
        if (ComposerKt.isTraceInProgress()) {
            // Trace start and end run only while a trace is active and must stay paired around the
            // body.
            ComposerKt.traceEventStart(235267013, changed, -1,
                    "com.sydevia.metahorizonnotifications._activities.ComposableSingletons$MainServerKt.lambda$235267013.<anonymous> (MainServer.kt:174)");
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
    private static Function3<Object, Composer, Integer, Unit> _lambda$_1226720100 = (Function3) ComposableLambdaKt.composableLambdaInstance(-1226720100,
            false, (Function3<Object, Composer, Integer, Unit>) (it, composer, changed) -> {
        ComposerKt.sourceInformation(composer, "CN(it):MainServer.kt#6qo0cg");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1226720100, changed, -1,
                    "com.sydevia.metahorizonnotifications._activities.ComposableSingletons$MainServerKt.lambda$-1226720100.<anonymous> (MainServer.kt:281)");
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
    public final Function3<Object, Composer, Integer, Unit> getLambda$_1226720100$app_mobileRelease() {
        return _lambda$_1226720100;
    }

    public final Function3<Object, Composer, Integer, Unit> getLambda$235267013$app_mobileRelease() {
        return lambda$235267013;
    }
}
