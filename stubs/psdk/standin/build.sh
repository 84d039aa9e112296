#!/usr/bin/env bash
# Builds the psdk_jni stand-in (see PsdkStandIn.kt) into BUILD_DIR/native/libpsdk_jni.so.
# Usage: build.sh BUILD_DIR
set -euo pipefail
build=$(realpath -m "$1"); here=$(cd "$(dirname "$0")" && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$build/native"
python3 "$here/gen_psdk_jni.py" "$build/classes" "$build/native/psdk_jni.c"
cc -shared -fPIC -O1 -w -I"$jdk/include" -I"$jdk/include/linux" -o "$build/native/libpsdk_jni.so" "$build/native/psdk_jni.c"
