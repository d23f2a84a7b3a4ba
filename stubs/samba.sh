#!/usr/bin/env bash
# Stand-in for iConstruye's file server of the offline ticket drop (OfflineTXTSender, SMB2): Debian's samba (and
# iproute2), installed if missing, as a real SMB server with its own configuration in target/standins/smb. smbd listens
# on port 445 (the sender connects there) of a loopback address of this checkout (127.0.0.1, or 127.0.x.y after
# LANNOZO_PORT_OFFSET, added to the loopback interface and written to AD_SysConfig SII_OFFLINE_TXT_IP) and shares
# target/standins/smb/share as SII_OFFLINE_TXT_DIR to the user and password of SII_OFFLINE_TXT_USER / SII_OFFLINE_TXT_PWD
# (a Unix user without login, made if missing). Called by stubs/setup.sh once the database is loaded; needs root.
set -euo pipefail
cd "$(dirname "$0")/.."
DB="-X -tA -h localhost -p ${LANNOZO_DB_PORT:-55432} -U adempiere -d adempiere"
OFFSET=${LANNOZO_PORT_OFFSET:-0}
command -v smbd >/dev/null && command -v ss >/dev/null ||
  { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq samba iproute2 >/dev/null; }
setting() { psql $DB -c "SELECT Value FROM AD_SysConfig WHERE Name = '$1'"; }
IP=127.0.$((OFFSET / 250)).$((OFFSET % 250 + 1))
psql $DB -c "UPDATE AD_SysConfig SET Value = '$IP' WHERE Name = 'SII_OFFLINE_TXT_IP'" >/dev/null
# smbd binds only addresses of an interface: one more of the loopback interface
ip -o addr show lo | grep -q " $IP/" || ip addr add "$IP/32" dev lo
SMB_USER=$(setting SII_OFFLINE_TXT_USER) SMB_PWD=$(setting SII_OFFLINE_TXT_PWD) SHARE=$(setting SII_OFFLINE_TXT_DIR)
DIR=$PWD/target/standins/smb
# the smbd of an earlier setup: by its pid file, else the one listening on this address
OLD=$(cat "$DIR"/run/*.pid 2>/dev/null || ss -ltnpH "src $IP:445" 2>/dev/null | grep -o 'pid=[0-9]*' | head -1 | cut -d= -f2 || true)
[ -n "$OLD" ] && kill $OLD 2>/dev/null && sleep 1 || true
rm -rf "$DIR"
mkdir -p "$DIR"/run "$DIR"/lock "$DIR"/state "$DIR"/cache "$DIR"/private "$DIR/share/$(setting SII_OFFLINE_TXT_FOLDER)" "$DIR/share/$(setting SII_OFFLINE_TXT_PDF)"
id -u "$SMB_USER" >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin "$SMB_USER"
chown -R "$SMB_USER" "$DIR/share"
cat > "$DIR/smb.conf" <<CONF
[global]
  server role = standalone server
  interfaces = $IP
  bind interfaces only = yes
  smb ports = 445
  disable netbios = yes
  server min protocol = SMB2
  pid directory = $DIR/run
  lock directory = $DIR/lock
  state directory = $DIR/state
  cache directory = $DIR/cache
  private dir = $DIR/private
  passdb backend = tdbsam:$DIR/private/passdb.tdb
  log file = $DIR/smbd.log
  map to guest = never
[$SHARE]
  path = $DIR/share
  read only = no
  valid users = $SMB_USER
CONF
printf '%s\n%s\n' "$SMB_PWD" "$SMB_PWD" | smbpasswd -c "$DIR/smb.conf" -s -a "$SMB_USER" >/dev/null
smbd -D -s "$DIR/smb.conf"
for i in $(seq 1 40); do ss -ltnH "src $IP:445" | grep -q 445 && break; sleep 0.25; done
ss -ltnH "src $IP:445" | grep -q 445 || { cat "$DIR/smbd.log"; exit 1; }
