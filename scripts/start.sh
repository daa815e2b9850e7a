#!/usr/bin/env bash
# Starts the app as Android would: SplashActivity from the manifest, in Robolectric, with the game
# server's stand-in on loopback (127.0.0.1:18080, where src/main/assets/global_setting.json points).
# Each screen it reaches is left as a PNG in target/screens, and its texts are printed.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/prepare.sh
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
ls target/screens
