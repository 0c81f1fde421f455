#!/usr/bin/env bash
# Stops the portal started by scripts/portal.sh, by its PID.
cd "$(dirname "$0")/.."
PID_FILE=target/portal/tomcat.pid
[ -f "$PID_FILE" ] && kill "$(cat "$PID_FILE")" 2>/dev/null && rm -f "$PID_FILE" && echo "Portal stopped"
true
