#!/usr/bin/env bash
# The one test command: builds the plug-in and runs its tests.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q verify
