#!/usr/bin/env python3
"""Stand-in for Salesforce's REST API, used by the service's Salesforce import (SFRestClient).

This is not Salesforce. It answers only the two calls the import makes:
  POST /services/oauth2/token       (username-password flow, parameters in the query string or form body)
  GET  /services/data/v58.0/query   (q=<SOQL> as Queries.getOpportunitySelect writes it, Bearer token)
and serves the opportunities of a JSON file, filtered by the conditions of the query's WHERE clause.
"""
import argparse
import json
import re
import secrets
import time
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote_plus, urlsplit

TOKEN_PATH = "/services/oauth2/token"
QUERY_PATH = "/services/data/v58.0/query"
SOBJECTS_URL = "/services/data/v58.0/sobjects/"
BOOLEAN_FIELDS = {"isclosed": "IsClosed", "isdeleted": "IsDeleted", "iswon": "IsWon"}
BOOKKEEPING_FIELDS = ("LastModifiedDate", "IsClosed", "IsDeleted", "IsWon")
CONDITION = re.compile(r"^\s*(\w+)\s*(>=|<=|!=|=|>|<)\s*(\S+)\s*$")
OPS = {"=": lambda a, b: a == b, "!=": lambda a, b: a != b, ">": lambda a, b: a > b,
       "<": lambda a, b: a < b, ">=": lambda a, b: a >= b, "<=": lambda a, b: a <= b}


class QueryError(Exception):
    def __init__(self, message, code="MALFORMED_QUERY"):
        super().__init__(message)
        self.code = code


def parse_datetime(text):
    for fmt in ("%Y-%m-%dT%H:%M:%S.%f%z", "%Y-%m-%dT%H:%M:%S%z"):
        try:
            return datetime.strptime(text, fmt)
        except ValueError:
            pass
    raise QueryError(f"value of filter criterion for field 'LastModifiedDate' must be of type dateTime: {text}")


def parse_where(soql):
    """Returns a list of (record field, operator, value) from the WHERE clause of a SELECT on Opportunity."""
    match = re.match(r"^\s*select\s+.+\s+from\s+opportunity(?:\s+where\s+(.+?))?\s*$", soql, re.I | re.S)
    if not match:
        raise QueryError("unexpected token: expected SELECT ... FROM Opportunity [WHERE ...]")
    if not match.group(1):
        return []
    conditions = []
    for part in re.split(r"\s+and\s+", match.group(1), flags=re.I):
        cond = CONDITION.match(part)
        if not cond:
            raise QueryError(f"unexpected token: '{part.strip()}'")
        field, op, value = cond.group(1).lower(), cond.group(2), cond.group(3)
        if field == "lastmodifieddate":
            conditions.append(("LastModifiedDate", op, parse_datetime(value)))
        elif field in BOOLEAN_FIELDS:
            if value.lower() not in ("true", "false") or op not in ("=", "!="):
                raise QueryError(f"invalid boolean criterion: '{part.strip()}'")
            conditions.append((BOOLEAN_FIELDS[field], op, value.lower() == "true"))
        else:
            raise QueryError(f"No such column '{cond.group(1)}' on entity 'Opportunity'", "INVALID_FIELD")
    return conditions


def matches(record, conditions):
    for field, op, value in conditions:
        actual = parse_datetime(record[field]) if field == "LastModifiedDate" else bool(record.get(field))
        if not OPS[op](actual, value):
            return False
    return True


def with_attributes(obj, sobject):
    return {"attributes": {"type": sobject, "url": SOBJECTS_URL + sobject + "/" + obj.get("Id", "")}, **obj}


def to_response_record(record):
    out = {k: v for k, v in record.items() if k not in BOOKKEEPING_FIELDS}
    for key, sobject in (("Account", "Account"), ("Owner", "User")):
        if out.get(key):
            out[key] = with_attributes(out[key], sobject)
    skills = out.get("Project_Skills_Details__r")
    if skills:
        records = [with_attributes(s, "Project_Skills_Details__c") for s in skills.get("records", [])]
        out["Project_Skills_Details__r"] = {"totalSize": len(records), "done": True, "records": records}
    return with_attributes(out, "Opportunity")


class Handler(BaseHTTPRequestHandler):
    server_version = "SalesforceStandIn/1.0"

    def send_json(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def not_found(self):
        self.send_json(404, [{"errorCode": "NOT_FOUND", "message": "The requested resource does not exist"}])

    def do_POST(self):
        url = urlsplit(self.path)
        if url.path.rstrip("/") != TOKEN_PATH:
            return self.not_found()
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode() if length else ""
        params = {k: v[0] for k, v in {**parse_qs(body), **parse_qs(url.query)}.items()}
        cfg = self.server.cfg
        if params.get("grant_type") != "password":
            return self.send_json(400, {"error": "unsupported_grant_type", "error_description": "grant type not supported"})
        if params.get("client_id") != cfg.client_id:
            return self.send_json(400, {"error": "invalid_client_id", "error_description": "client identifier invalid"})
        if params.get("client_secret") != cfg.client_secret:
            return self.send_json(400, {"error": "invalid_client", "error_description": "invalid client credentials"})
        if params.get("username") != cfg.username or params.get("password") != cfg.password:
            return self.send_json(400, {"error": "invalid_grant", "error_description": "authentication failure"})
        token = "00D5g000004FaMe!" + secrets.token_urlsafe(48)
        self.server.tokens.add(token)
        instance = f"http://{self.headers.get('Host') or '127.0.0.1:%d' % cfg.port}"
        self.send_json(200, {"access_token": token, "instance_url": instance,
                             "id": instance + "/id/00D5g000004FaMeEAK/0055g00000FsAPIAA3",
                             "token_type": "Bearer", "issued_at": str(int(time.time() * 1000))})

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.rstrip("/") != QUERY_PATH:
            return self.not_found()
        auth = self.headers.get("Authorization", "")
        if not auth.startswith("Bearer ") or auth[len("Bearer "):].strip() not in self.server.tokens:
            return self.send_json(401, [{"message": "Session expired or invalid", "errorCode": "INVALID_SESSION_ID"}])
        raw = [p[2:] for p in url.query.split("&") if p.startswith("q=")]
        try:
            if not raw or not raw[0]:
                raise QueryError("query parameter q is missing")
            conditions = parse_where(unquote_plus(raw[0]))
        except QueryError as e:
            return self.send_json(400, [{"message": str(e), "errorCode": e.code}])
        records = [to_response_record(r) for r in self.server.records if matches(r, conditions)]
        self.send_json(200, {"totalSize": len(records), "done": True, "records": records})


def main():
    ap = argparse.ArgumentParser(description="Salesforce REST stand-in for the FamStack PS import")
    ap.add_argument("--port", type=int, default=8089)
    ap.add_argument("--data", default="stubs/salesforce/opportunities.json")
    ap.add_argument("--client-id", default="famstack-client")
    ap.add_argument("--client-secret", default="famstack-secret")
    ap.add_argument("--username", default="famstack@example.com")
    ap.add_argument("--password", default="famstack-pass")
    cfg = ap.parse_args()
    with open(cfg.data, encoding="utf-8") as f:
        records = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", cfg.port), Handler)
    server.cfg, server.records, server.tokens = cfg, records, set()
    print(f"Salesforce stand-in on http://127.0.0.1:{cfg.port} serving {len(records)} opportunities", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
