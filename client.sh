#!/usr/bin/env bash
# Starts the client from the home that `mvn -B package` lays out (target/home, or the folder given
# as the first argument) and shows its main window the way the Windows tray launcher did: with one
# `showpanel standalone` command file in <home>/work/in each time the launcher logs "Application
# started" (the first start and every restart after an update) while the process runs.
set -euo pipefail
home="$(cd "${1:-$(dirname "$0")/target/home}" && pwd)"
log="$home/logs/applog/app.log"
from=1
[ -f "$log" ] && from=$(( $(wc -l < "$log") + 1 ))
cd "$home"
java -Dclient.home="$home" -Dsecurity.enable=false \
  --add-modules jdk.crypto.cryptoki \
  --add-exports jdk.crypto.cryptoki/sun.security.pkcs11.wrapper=ALL-UNNAMED \
  --add-opens java.base/java.lang=ALL-UNNAMED \
  -cp "$home/ddmd-client-bootstrap.jar" hira.ddmd.jmc.client.ApplicationBootstrap &
pid=$!
tail -n "+$from" -F --pid="$pid" "$log" 2>/dev/null | while IFS= read -r line; do
  case "$line" in
    *"Application started"*)
      printf 'command=showpanel\narguments=standalone\n' > "$home/work/in/cmd_showpanel"
      touch "$home/work/in/cmd_showpanel.end" ;;
  esac
done &
wait "$pid"
