{"country": "OT", "id": "n1", "title": "New ringtones", "message": "Fresh ringtones are in", "keyword": "topnew"}
