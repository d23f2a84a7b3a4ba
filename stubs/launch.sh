#!/usr/bin/env bash
# Starts the launcher (stubs/java/stubs/launcher/Launcher.java) against the database of stubs/setup.sh.
#   bash stubs/launch.sh process <AD_Process.Value|class> [record=<id>] [<Param>=<value> ...]
#   bash stubs/launch.sh set <Table> <id|new> <Column>=<value> ...
#   bash stubs/launch.sh doc <Table> <id> <DocAction>
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] && [ -d target/classes ] || mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
# the JVM trusts the certificate of the mail stand-in (IMAPS) that stubs/setup.sh made
TRUST=(); [ -f target/standins/mail/trust.p12 ] && TRUST=(-Djavax.net.ssl.trustStore="$PWD/target/standins/mail/trust.p12" -Djavax.net.ssl.trustStorePassword=changeit)
exec java "${TRUST[@]}" -DPropertyFile="$PWD/target/Adempiere.properties" -cp "target/classes:$(cat target/cp.txt)" stubs.launcher.Launcher "$@"
