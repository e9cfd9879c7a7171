#!/usr/bin/env bash
# Pone en marcha el PostgreSQL de la máquina, crea el rol y la base de datos de
# src/main/resources/conexion.properties si faltan y (re)carga db/cuotas.sql.
# Se corre como root; puede correrse otra vez sin error.
set -euo pipefail
cd "$(dirname "$0")/.."
prop() { sed -n "s/^$1=//p" src/main/resources/conexion.properties; }
usuario=$(prop usuario) clave=$(prop clave) url=$(prop url)
base=${url##*/}

pg_lsclusters -h | awk '$4 == "down" { print $1, $2 }' | while read -r version cluster; do
    pg_ctlcluster "$version" "$cluster" start
done

admin() { runuser -u postgres -- psql -X -q -tA -v ON_ERROR_STOP=1 -v usuario="$usuario" -v clave="$clave" -v base="$base" "$@"; }
admin <<'SQL'
SELECT format('CREATE ROLE %I LOGIN PASSWORD %L', :'usuario', :'clave')
 WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = :'usuario') \gexec
SELECT format('CREATE DATABASE %I OWNER %I', :'base', :'usuario')
 WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = :'base') \gexec
SQL

PGPASSWORD=$clave PGOPTIONS="-c client_min_messages=warning" psql -X -q -v ON_ERROR_STOP=1 -h localhost -U "$usuario" -d "$base" -f db/cuotas.sql
echo "db/setup.sh: base $base lista con las cuotas de db/cuotas.sql"
