#!/usr/bin/env bash
# Stand-in for ADempiere's installed database: starts a private PostgreSQL cluster on localhost, loads the
# generated dictionary (stubs/java/stubs/dictionary), the seed (stubs/sql), the plug-in's own schema
# (src/main/sql) and writes target/Adempiere.properties. Re-runnable from scratch.
# Starts the stand-ins of the outside servers (stubs/java/stubs/StandIns.java) on the ports the settings name.
# Settings (environment): LANNOZO_DB_PORT (default 55432), LANNOZO_PGDATA (default target/pgdata),
# LANNOZO_PORT_OFFSET (default 0: added to every localhost:180xx port of the settings, for a second checkout).
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${LANNOZO_DB_PORT:-55432}
PGDATA=${LANNOZO_PGDATA:-$PWD/target/pgdata}
BIN=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1 || true)
if [ -z "$BIN" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
  BIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
fi
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

mkdir -p target
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -cp "target/classes:$(cat target/cp.txt)" stubs.dictionary.DictionaryGenerator target/dictionary.sql target/classes

old=$(command psql -X -tA -h localhost -p "$PORT" -U postgres -d postgres -c 'SHOW data_directory' 2>/dev/null || true)
for d in "$old" "$PGDATA"; do [ -f "$d/postmaster.pid" ] && as_pg "$BIN/pg_ctl" -D "$d" -m fast stop >/dev/null || true; done
rm -rf "$PGDATA"; mkdir -p "$PGDATA"; [ "$(id -u)" = 0 ] && chown postgres "$PGDATA"
as_pg "$BIN/initdb" -D "$PGDATA" -U postgres -A trust -E UTF8 --locale=C.UTF-8 >/dev/null
as_pg "$BIN/pg_ctl" -D "$PGDATA" -l "$PGDATA/server.log" -w \
  -o "-p $PORT -k /tmp -c listen_addresses=localhost -c max_connections=300 -c fsync=off" start >/dev/null

psql() { command psql -X -q -v ON_ERROR_STOP=1 -h localhost -p "$PORT" "$@"; }
psql -U postgres -d postgres -c "CREATE USER adempiere PASSWORD 'adempiere'" -c "CREATE DATABASE adempiere OWNER adempiere"
psql -U adempiere -d adempiere -c "CREATE SCHEMA adempiere" -c "ALTER USER adempiere SET search_path = adempiere"
psql -U adempiere -d adempiere -f target/dictionary.sql
for f in stubs/sql/*.sql src/main/sql/*.sql stubs/sql/after/*.sql; do [ -f "$f" ] && psql -U adempiere -d adempiere -f "$f" >/dev/null; done

OFFSET=${LANNOZO_PORT_OFFSET:-0}
if [ "$OFFSET" != 0 ]; then
  psql -U adempiere -d adempiere -v offset="$OFFSET" >/dev/null <<'SQL'
UPDATE AD_SysConfig SET Value = regexp_replace(Value, 'localhost:180[0-9][0-9]',
  'localhost:' || (substring(Value FROM 'localhost:(180[0-9][0-9])')::int + :offset)) WHERE Value ~ 'localhost:180[0-9][0-9]';
UPDATE AD_EMailConfig SET Port = Port + :offset WHERE SMTPHost = 'localhost' AND Port BETWEEN 18000 AND 18099;
SQL
fi
# the mail stand-in's certificate (IMAPS), and a trust store with it for the launcher and the tests
mkdir -p target/standins/mail && rm -f target/standins/mail/*.p12
keytool -genkeypair -alias mail -keyalg RSA -dname CN=localhost -validity 3650 -keystore target/standins/mail/server.p12 -storepass changeit 2>/dev/null
keytool -exportcert -alias mail -keystore target/standins/mail/server.p12 -storepass changeit 2>/dev/null |
  keytool -importcert -noprompt -alias mail -keystore target/standins/mail/trust.p12 -storepass changeit 2>/dev/null
bash stubs/samba.sh
[ -f target/standins.pid ] && kill "$(cat target/standins.pid)" 2>/dev/null || true
pkill -f "stubs.StandIns $PORT\$" 2>/dev/null || true  # one of another checkout on the same database port
sleep 1
: > target/standins.log
nohup java -cp "target/classes:$(cat target/cp.txt)" stubs.StandIns "$PORT" > target/standins.log 2>&1 &
echo $! > target/standins.pid
for i in $(seq 1 60); do grep -q "stand-ins ready" target/standins.log && break; sleep 0.5; done
grep -q "stand-ins ready" target/standins.log || { cat target/standins.log; exit 1; }

cat > target/Adempiere.properties <<EOF
Connection=xyzCConnection[name=localhost{localhost-adempiere-adempiere},AppsHost=localhost,AppsPort=0,type=PostgreSQL,DBhost=localhost,DBport=$PORT,DBname=adempiere,BQ=false,FW=false,FWhost=,FWport=0,UID=adempiere,PWD=adempiere]
EOF
echo "database ready on localhost:$PORT"
