#!/usr/bin/env bash
# Builds the backend stand-in if needed and starts it in the background (as root: it binds 443 and 80 on
# loopback); waits until its control port answers. Output: stubs/server/target/server.log.
# Arguments are handed to the server (e.g. --bind=127.0.0.2 --control=8099).
set -euo pipefail
cd "$(dirname "$0")"
control=http://localhost:8099
for a in "$@"; do case $a in --control=*) control=http://localhost:${a#--control=};; esac; done
if curl -s -o /dev/null "$control/control/orders"; then echo "stub server already running"; exit 0; fi
if [ ! -f target/stub-server.jar ] || [ -n "$(find src data.json pom.xml -newer target/stub-server.jar)" ]; then
  mvn -q -B package
fi
nohup java -jar target/stub-server.jar "$@" > target/server.log 2>&1 < /dev/null &
for _ in $(seq 1 100); do
  curl -s -o /dev/null "$control/control/orders" && { echo "stub server started (log: stubs/server/target/server.log)"; exit 0; }
  sleep 0.2
done
cat target/server.log; exit 1
