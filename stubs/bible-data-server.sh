#!/usr/bin/env bash
# Stand-in for the Bible data server, which can't be had here: serves a folder of version files
# (GAE, COGNEW, SAENEW, NIV, ...) over HTTP on 127.0.0.1. Usage: bible-data-server.sh FOLDER [PORT]
exec python3 -m http.server --bind 127.0.0.1 --directory "${1:-.}" "${2:-8000}"
