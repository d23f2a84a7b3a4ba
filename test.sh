#!/usr/bin/env bash
# The one test command: sets up the database and stand-ins from scratch (stubs/setup.sh), builds the
# plug-in and runs its tests against ADempiere.
set -euo pipefail
cd "$(dirname "$0")"
bash stubs/setup.sh
mvn -B -q verify
