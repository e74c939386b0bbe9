#!/usr/bin/env bash
# Starts the client from the home that `mvn -B package` lays out (target/home, or the folder given
# as the first argument) and shows its main window the way the Windows tray launcher did: with one
# `showpanel standalone` command file in <home>/work/in once the launcher is up.
set -euo pipefail
home="$(cd "${1:-$(dirname "$0")/target/home}" && pwd)"
log="$home/logs/applog/app.log"
started() { local n; n=$(grep -c "Application started" "$log" 2>/dev/null) || true; echo "${n:-0}"; }
before=$(started)
cd "$home"
java -Dclient.home="$home" -Dsecurity.enable=false \
  --add-modules jdk.crypto.cryptoki \
  --add-exports jdk.crypto.cryptoki/sun.security.pkcs11.wrapper=ALL-UNNAMED \
  --add-opens java.base/java.lang=ALL-UNNAMED \
  -cp "$home/ddmd-client-bootstrap.jar" hira.ddmd.jmc.client.ApplicationBootstrap &
pid=$!
for _ in $(seq 1 300); do
  [ "$(started)" -gt "$before" ] && break
  kill -0 "$pid" 2>/dev/null || break
  sleep 1
done
if kill -0 "$pid" 2>/dev/null; then
  printf 'command=showpanel\narguments=standalone\n' > "$home/work/in/cmd_showpanel"
  touch "$home/work/in/cmd_showpanel.end"
fi
wait "$pid"
