#!/usr/bin/env bash
# Builds the JNI library "native-lib" (src/main/cpp/*.cpp) that com.example.opencvtest.MainActivity loads,
# with the machine's g++, Debian's OpenCV and the JDK's JNI headers, into <outdir>/native/libnative-lib.so.
# Usage: build/native.sh <basedir> <outdir>   (build: g++ libopencv-dev; run: libopencv-core406 libopencv-imgproc406 libopencv-imgcodecs406)
set -euo pipefail
BASE=$1; OUT=$2
command -v g++ >/dev/null || { echo "g++ not found: apt-get install g++" >&2; exit 1; }
pkg-config --exists opencv4 || { echo "OpenCV not found: apt-get install libopencv-dev pkg-config" >&2; exit 1; }
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT/native"
g++ -std=c++17 -O2 -fPIC -shared -o "$OUT/native/libnative-lib.so" "$BASE"/src/main/cpp/*.cpp \
  -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" $(pkg-config --cflags opencv4) \
  -Wl,--as-needed $(pkg-config --libs opencv4)
