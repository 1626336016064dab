#!/usr/bin/env bash
# The start: builds, runs the content server stand-in on 127.0.0.1:8765, opens the launcher activity under
# Robolectric (ShotTest) and leaves what it shows in target/shot.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -DskipTests test-compile
java -cp target/classes contentserver.ContentServer stubs/server-data 8765 & server=$!
trap 'kill $server' EXIT
sleep 1
mvn -q surefire:test -Dtest=ShotTest
echo "screen: target/shot.png"
