-- The one database of all three parts (PostgreSQL + PostGIS). Loaded by scripts/prepare-db.sh.
CREATE EXTENSION IF NOT EXISTS postgis;

CREATE TABLE IF NOT EXISTS tender_market (id serial PRIMARY KEY, name text, url text);
CREATE TABLE IF NOT EXISTS state (id serial PRIMARY KEY, state text);
CREATE TABLE IF NOT EXISTS country (id serial PRIMARY KEY, long_name text, short_name text);
CREATE TABLE IF NOT EXISTS region (id serial PRIMARY KEY, name text);
CREATE TABLE IF NOT EXISTS town (id serial PRIMARY KEY, name text, quarter text, postal_code text,
	region_id integer REFERENCES region);
CREATE TABLE IF NOT EXISTS street (id serial PRIMARY KEY, name text, town_id integer REFERENCES town);
CREATE TABLE IF NOT EXISTS address_point (id serial PRIMARY KEY, land_registry_number text, house_number text,
	address_by_text text, latitude real, longitude real, gps geometry(Point,4326),
	street_id integer REFERENCES street, town_id integer REFERENCES town,
	region_id integer REFERENCES region, country_id integer REFERENCES country);
CREATE TABLE IF NOT EXISTS legal_form (id serial PRIMARY KEY, legal_form_code integer, legal_form text);
CREATE TABLE IF NOT EXISTS legal_entity (id serial PRIMARY KEY, name text, identification_number text,
	vat_number text, phone_number text, address_by_text text, legal_form_id integer REFERENCES legal_form,
	address_point_id integer REFERENCES address_point);
CREATE TABLE IF NOT EXISTS cpv_section (id serial PRIMARY KEY, number text, name text);
CREATE TABLE IF NOT EXISTS cpv_group (id serial PRIMARY KEY, number text, name text,
	cpv_section_id integer REFERENCES cpv_section);
CREATE TABLE IF NOT EXISTS cpv_class (id serial PRIMARY KEY, number text, name text,
	cpv_group_id integer REFERENCES cpv_group, cpv_section_id integer REFERENCES cpv_section);
CREATE TABLE IF NOT EXISTS cpv_category (id serial PRIMARY KEY, number text, name text,
	cpv_section_id integer REFERENCES cpv_section, cpv_group_id integer REFERENCES cpv_group,
	cpv_class_id integer REFERENCES cpv_class);
CREATE TABLE IF NOT EXISTS tender (id bigserial PRIMARY KEY,
	tender_market_id integer REFERENCES tender_market, legal_entity_id integer REFERENCES legal_entity,
	place_of_performance integer REFERENCES address_point, name text, state_id integer REFERENCES state,
	url_on_tender_market text, id_on_tender_market text, start_date timestamp, deadline timestamp,
	description text, type_of_performance text, framework_agreement boolean, procurement_result text,
	estimated_value real, currency text, requirement_for_qualification_suppliers text,
	basic_qualification_requirements text, professional_qualification_requirements text,
	basic_criterion_for_offer_classification text, variants_of_offer_accepted boolean, using_auction boolean,
	language_of_offer text, encrypt_offer boolean, product_sheet_as_part_of_the_offer boolean,
	tour_of_the_place_of_performance boolean, date_and_time_of_opening_offers timestamp,
	public_opening_offers boolean, requirement_to_submit_samples boolean, created timestamp, updated timestamp);
CREATE TABLE IF NOT EXISTS tender_cpv_category (tender_id bigint REFERENCES tender ON DELETE CASCADE,
	cpv_category_id integer REFERENCES cpv_category, PRIMARY KEY (tender_id, cpv_category_id));

-- Registered users (portlet) and their notification criteria (portlet, notification).
CREATE TABLE IF NOT EXISTS criteria (id serial PRIMARY KEY, keywords text, value_from real, value_to real,
	contr_auth_id_no text, contr_auth_name text, freq_notif text DEFAULT 'denně');
CREATE TABLE IF NOT EXISTS criteria_cpv_section (criteria_id integer REFERENCES criteria ON DELETE CASCADE,
	cpv_section_id integer REFERENCES cpv_section, PRIMARY KEY (criteria_id, cpv_section_id));
CREATE TABLE IF NOT EXISTS criteria_region (criteria_id integer REFERENCES criteria ON DELETE CASCADE,
	region_id integer REFERENCES region, PRIMARY KEY (criteria_id, region_id));
-- private persons (user_type 'P') and firms or businessmen ('F') are both users
CREATE TABLE IF NOT EXISTS users (id bigserial PRIMARY KEY, user_type varchar(1) NOT NULL, email text UNIQUE,
	password text, last_notification timestamp, address_point_id integer REFERENCES address_point,
	criteria_id integer UNIQUE REFERENCES criteria, first_name text, surname text, name text,
	identification_number text, vat_number text);

-- The regions the portlet's forms offer (the geocoder's names for them); geocoding finds them by name.
INSERT INTO region (name) SELECT r FROM unnest(ARRAY['Hlavní město Praha', 'Středočeský kraj', 'Jihočeský kraj',
	'Plzeňský kraj', 'Karlovarský kraj', 'Ústecký kraj', 'Liberecký kraj', 'Královéhradecký kraj', 'Pardubický kraj',
	'Kraj Vysočina', 'Jihomoravský kraj', 'Olomoucký kraj', 'Zlínský kraj', 'Moravskoslezský kraj']) AS r
	WHERE NOT EXISTS (SELECT 1 FROM region WHERE name = r);
