#!/bin/bash
# Starts the server replacement and the app under Robolectric, then reads commands from stdin
# (see README). Builds first when needed. Usage: scripts/start.sh [port]
set -e
cd "$(dirname "$0")/.."
port="${1:-8480}"
if [ ! -f target/test-classes/com/tormevel/superhot/ringtone/AppShell.class ] || [ ! -f target/classpath.txt ]; then
    mvn -B -q test-compile >&2 < /dev/null
    mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2 < /dev/null
fi
java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" stubserver.RingtoneServer "$port" stubs/server/data >&2 < /dev/null &
server=$!
trap 'kill $server 2>/dev/null; wait $server 2>/dev/null' EXIT
sleep 1
java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
    -Dringtone.server="http://127.0.0.1:$port/ringtonegz/rest/" \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    com.tormevel.superhot.ringtone.AppShell
