#!/usr/bin/env python3
"""Stand-in for the weather server the phone app asks (an outside server): a small HTTP server.

GET /weather?lat=..&lon=..&units=celsius|fahrenheit answers, as JSON, the forecast of the entry in
cities.json nearest to the asked place: temperature, min, max, icon, city, condition, sunrise and
sunset (hhmm). Start: python3 stubs/weather/weather_server.py [port]  (default 8089, the port of
the app's weather_server_url setting).
"""
import json, math, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

CITIES = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "cities.json")))


def distance(lat, lon, city):
    # Equirectangular approximation: good enough to pick the nearest entry.
    dx = math.radians(city["lon"] - lon) * math.cos(math.radians((city["lat"] + lat) / 2))
    dy = math.radians(city["lat"] - lat)
    return dx * dx + dy * dy


def forecast(lat, lon, units):
    city = min(CITIES, key=lambda c: distance(lat, lon, c))
    convert = (lambda t: t * 9 / 5 + 32) if units == "fahrenheit" else (lambda t: t)
    answer = {k: city[k] for k in ("city", "icon", "condition", "sunrise", "sunset")}
    for k in ("temperature", "min", "max"):
        answer[k] = round(convert(city[k]), 1)
    return answer


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        try:
            if url.path != "/weather":
                raise KeyError(url.path)
            body = forecast(float(query["lat"][0]), float(query["lon"][0]), query.get("units", ["celsius"])[0])
            status = 200
        except (KeyError, ValueError) as e:
            body, status = {"error": "bad request: %s" % e}, 400
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("weather stand-in on http://localhost:%d/weather" % port, flush=True)
    HTTPServer(("localhost", port), Handler).serve_forever()
