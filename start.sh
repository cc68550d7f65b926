#!/usr/bin/env bash
# Starts the app under Robolectric (its host here): ./start.sh [tone level in dB] [seconds]
# Prints the main screen's texts; on x86_64, where Robolectric's native graphics runs, also
# writes target/main-screen.png.
mode=LEGACY
case "$(uname -m)" in x86_64|amd64) mode=NATIVE ;; esac
cd "$(dirname "$0")" && exec mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
    -Dtone.db="${1:-70}" -Drun.seconds="${2:-5}" -Dgraphics.mode="$mode"
