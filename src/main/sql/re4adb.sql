PRAGMA user_version = 5;

-- Names: name in the local language, en in English (null when the same);
-- the string resource countryLanguageColumn names the column read first.
CREATE TABLE countries (
	_id INTEGER PRIMARY KEY,
	countryCode TEXT NOT NULL,
	name TEXT NOT NULL,
	en TEXT
);

CREATE TABLE cities (
	_id INTEGER PRIMARY KEY,
	countryId INTEGER NOT NULL REFERENCES countries(_id),
	cityCode TEXT NOT NULL,
	inventoryCode TEXT NOT NULL,
	name TEXT NOT NULL,
	en TEXT,
	visible INTEGER NOT NULL DEFAULT 1,
	score INTEGER NOT NULL DEFAULT 0
);

-- city, zip and address lines form the postal address.
CREATE TABLE stations (
	_id INTEGER PRIMARY KEY,
	cityId INTEGER NOT NULL REFERENCES cities(_id),
	stationCode TEXT NOT NULL,
	stationInventoryCode TEXT NOT NULL,
	name TEXT NOT NULL,
	en TEXT,
	latitude REAL,
	longitude REAL,
	address1 TEXT,
	address2 TEXT,
	zip TEXT,
	city TEXT
);

-- Blocks are separated by blank lines: connections as "Kind: text", advices as a
-- "Heading:" block followed by its text block.
CREATE TABLE stations_info (
	_id INTEGER PRIMARY KEY,
	stationId INTEGER NOT NULL REFERENCES stations(_id),
	name TEXT,
	transportationConnections TEXT,
	openingHours TEXT,
	todoSee TEXT,
	advices TEXT
);

-- Times are local HHmm integers, tripDuration in minutes,
-- availableDays a bit mask: Monday 1, Tuesday 2, ... Saturday 32, Sunday 64.
CREATE TABLE schedules_solutions (
	_id INTEGER PRIMARY KEY,
	originCityId INTEGER NOT NULL REFERENCES cities(_id),
	destinationCityId INTEGER NOT NULL REFERENCES cities(_id),
	originStationId INTEGER NOT NULL REFERENCES stations(_id),
	destinationStationId INTEGER NOT NULL REFERENCES stations(_id),
	departureTime INTEGER NOT NULL,
	arrivalTime INTEGER NOT NULL,
	tripDuration INTEGER NOT NULL,
	availableDays INTEGER NOT NULL
);

CREATE TABLE schedules_segments (
	_id INTEGER PRIMARY KEY,
	solutionId INTEGER NOT NULL REFERENCES schedules_solutions(_id),
	segmentNumber INTEGER NOT NULL,
	originStationId INTEGER NOT NULL REFERENCES stations(_id),
	destinationStationId INTEGER NOT NULL REFERENCES stations(_id),
	departureTime INTEGER NOT NULL,
	arrivalTime INTEGER NOT NULL,
	equipmentCode TEXT,
	trainNumber TEXT
);

INSERT INTO countries VALUES
	(1, 'BE', 'België', 'Belgium'),
	(2, 'FR', 'France', NULL),
	(3, 'NL', 'Nederland', 'Netherlands'),
	(4, 'DE', 'Deutschland', 'Germany'),
	(5, 'GB', 'United Kingdom', NULL);

INSERT INTO cities VALUES
	(1, 1, 'BEBRU', 'EU', 'Bruxelles', 'Brussels', 1, 90),
	(2, 1, 'BEANR', 'EU', 'Antwerpen', 'Antwerp', 1, 60),
	(3, 2, 'FRPAR', 'EU', 'Paris', NULL, 1, 100),
	(4, 2, 'FRLIL', 'EU', 'Lille', NULL, 1, 50),
	(5, 3, 'NLAMS', 'EU', 'Amsterdam', NULL, 1, 80),
	(6, 4, 'DECGN', 'EU', 'Köln', 'Cologne', 1, 70),
	(7, 5, 'GBLON', 'EU', 'London', NULL, 1, 95);

INSERT INTO stations VALUES
	(1, 1, 'BEBRU', 'EU', 'Bruxelles-Midi', 'Brussels-South', 50.8357, 4.3362, 'Avenue Fonsny 47B', NULL, '1060', 'Saint-Gilles'),
	(2, 1, 'BEBCE', 'EU', 'Bruxelles-Central', 'Brussels-Central', NULL, NULL, NULL, NULL, NULL, NULL),
	(3, 2, 'BEANC', 'EU', 'Antwerpen-Centraal', 'Antwerp-Central', 51.2172, 4.4211, 'Koningin Astridplein 27', NULL, '2018', 'Antwerpen'),
	(4, 3, 'FRPNO', 'EU', 'Paris-Nord', 'Paris Gare du Nord', 48.8809, 2.3553, '18 Rue de Dunkerque', NULL, '75010', 'Paris'),
	(5, 4, 'FRLLE', 'EU', 'Lille-Europe', NULL, 50.6393, 3.0755, '1 Place François Mitterrand', NULL, '59777', 'Lille'),
	(6, 5, 'NLAMA', 'EU', 'Amsterdam Centraal', 'Amsterdam Central', 52.3789, 4.9004, 'Stationsplein', NULL, '1012 AB', 'Amsterdam'),
	(7, 6, 'DEKOH', 'EU', 'Köln Hbf', 'Cologne Central', 50.9430, 6.9589, 'Trankgasse 11', NULL, '50667', 'Köln'),
	(8, 7, 'GBSPX', 'EU', 'London St Pancras International', NULL, 51.5320, -0.1263, 'Euston Road', NULL, 'N1C 4QP', 'London');

INSERT INTO stations_info VALUES
	(1, 1, 'Brussels-Midi',
'Metro: lines 2 and 6

Tram: lines 3, 4, 51 and 82

Taxi: rank on Rue de France',
'Station: 04:30 - 00:45
Ticket office: 06:00 - 21:30',
'The Grand-Place and the Manneken Pis are 20 minutes away on foot.',
'International trains:

Board at platforms 1 to 6; allow 30 minutes for the check-in to London.

Luggage:

Lockers are in the main hall.'),
	(2, 4, 'Paris Gare du Nord',
'Metro: lines 4 and 5

RER: lines B, D and E',
'Station: 05:00 - 01:15',
'Montmartre and the Sacré-Cœur are 15 minutes away on foot.',
'Trains to London:

The check-in is on the first floor and closes 30 minutes before departure.'),
	(3, 6, 'Amsterdam Centraal',
'Tram: lines 2, 4, 12, 13 and 17

Metro: lines 51, 52, 53 and 54

Ferry: free ferries to Amsterdam-Noord behind the station',
'Station: open day and night',
'The canals, Dam Square and the Anne Frank House are within walking distance.',
'Bicycles:

Bikes can be rented at the bicycle parking on the west side.'),
	(4, 8, 'St Pancras International',
'Underground: King''s Cross St Pancras, six lines

National Rail: Thameslink and high-speed trains to Kent',
'Station: 05:00 - 01:00',
'The British Library is next door; the British Museum is 15 minutes away on foot.',
'Trains to the continent:

Arrive 90 minutes before departure for security and passport checks.');

INSERT INTO schedules_solutions VALUES
	(1, 1, 3, 1, 4, 713, 835, 82, 127),
	(2, 1, 3, 1, 4, 1113, 1235, 82, 31),
	(3, 1, 3, 1, 4, 1813, 1935, 82, 127),
	(4, 3, 1, 4, 1, 825, 947, 82, 127),
	(5, 3, 1, 4, 1, 1925, 2047, 82, 96),
	(6, 1, 5, 1, 6, 752, 1001, 129, 127),
	(7, 1, 5, 1, 6, 1152, 1401, 129, 127),
	(8, 1, 5, 1, 6, 1652, 1901, 129, 31),
	(9, 5, 1, 6, 1, 1017, 1226, 129, 127),
	(10, 2, 5, 3, 6, 827, 1001, 94, 127),
	(11, 7, 1, 8, 1, 801, 1105, 124, 127),
	(12, 1, 7, 1, 8, 856, 957, 121, 127),
	(13, 7, 5, 8, 6, 801, 1401, 300, 127),
	(14, 3, 6, 4, 7, 825, 1215, 230, 31);

INSERT INTO schedules_segments VALUES
	(1, 1, 1, 1, 4, 713, 835, 'HS', '9314'),
	(2, 2, 1, 1, 4, 1113, 1235, 'HS', '9326'),
	(3, 3, 1, 1, 4, 1813, 1935, 'HS', '9354'),
	(4, 4, 1, 4, 1, 825, 947, 'HS', '9315'),
	(5, 5, 1, 4, 1, 1925, 2047, 'HS', '9363'),
	(6, 6, 1, 1, 6, 752, 1001, 'HS', '9307'),
	(7, 7, 1, 1, 6, 1152, 1401, 'HS', '9319'),
	(8, 8, 1, 1, 6, 1652, 1901, 'HS', '9343'),
	(9, 9, 1, 6, 1, 1017, 1226, 'HS', '9322'),
	(10, 10, 1, 3, 6, 827, 1001, 'HS', '9307'),
	(11, 11, 1, 8, 1, 801, 1105, 'HS', '9116'),
	(12, 12, 1, 1, 8, 856, 957, 'HS', '9117'),
	(13, 13, 1, 8, 1, 801, 1105, 'HS', '9116'),
	(14, 13, 2, 1, 6, 1152, 1401, 'HS', '9319'),
	(15, 14, 1, 4, 1, 825, 947, 'HS', '9315'),
	(16, 14, 2, 1, 7, 1025, 1215, 'HS', '15');
