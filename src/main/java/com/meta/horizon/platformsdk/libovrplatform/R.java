package com.meta.horizon.platformsdk.libovrplatform;

public final class R {
  private R() {}
}
