#!/usr/bin/env bash
# Creates the role and the database "tenders" (idempotently) and loads the schema.
set -euo pipefail
cd "$(dirname "$0")/.."
psql_admin() { su postgres -c "PGOPTIONS=--client-min-messages=warning psql -v ON_ERROR_STOP=1 -qtA $*"; }
[ "$(psql_admin "-c \"SELECT 1 FROM pg_roles WHERE rolname='tenders'\"")" = 1 ] \
	|| psql_admin "-c \"CREATE ROLE tenders LOGIN PASSWORD 'tenders'\""
[ "$(psql_admin "-c \"SELECT 1 FROM pg_database WHERE datname='tenders'\"")" = 1 ] \
	|| psql_admin "-c \"CREATE DATABASE tenders OWNER tenders\""
psql_admin "-d tenders -c \"CREATE EXTENSION IF NOT EXISTS postgis\""
PGOPTIONS=--client-min-messages=warning PGPASSWORD=tenders psql -v ON_ERROR_STOP=1 -q -h 127.0.0.1 -U tenders -d tenders -f src/main/resources/schema.sql
