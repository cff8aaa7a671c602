#!/usr/bin/env bash
# Builds the app, starts the stand-in payroll server of stubs/ and launches the app as the phone
# would (MainActivity under Robolectric, pointed at that server); prints the first screen and stops.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -Dstyle.color=never test-compile
mvn -B -Dstyle.color=never surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false | grep -vE '^\[(INFO|WARNING|Robolectric)\]'
